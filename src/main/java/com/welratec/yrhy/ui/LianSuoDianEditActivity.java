/*
 * Edits one chain store's record: the id arrives as an intent extra, the dao loads the store and
 * its option lists, and the results come back through onRequestSuccess keyed by request code. The
 * code-4 result fills the text fields and builds the category and province spinners. Selecting a
 * category or province asks the dao for the next level, handled as codes 1 and 2, which build the
 * subcategory and city spinners; a city selection then loads districts under code 3. Saving reads
 * the fields and selections into the dao and sends them in one request.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.LianSuoDianEditDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class LianSuoDianEditActivity extends ToolBarActivity implements View.OnClickListener {

    private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;

    @InjectView(R.id.merchant_name)
    EditText merchantName;
    @InjectView(R.id.merchant_username)
    EditText merchantUsername;
    @InjectView(R.id.merchant_mobile)
    EditText merchantMobile;
    @InjectView(R.id.merchant_type_1)
    TextView merchantType1;
    @InjectView(R.id.type_spinner_1)
    Spinner typeSpinner1;
    @InjectView(R.id.merchant_type_2)
    TextView merchantType2;
    @InjectView(R.id.type_spinner_2)
    Spinner typeSpinner2;

    @InjectView(R.id.area_spinner_1)
    Spinner areaSpinner1;
    @InjectView(R.id.area_spinner_2)
    Spinner areaSpinner2;
    @InjectView(R.id.area_spinner_3)
    Spinner areaSpinner3;

    @InjectView(R.id.merchant_address)
    EditText merchantAddress;

    @InjectView(R.id.merchant_jianJie)
    EditText merchantJianJie;
    @InjectView(R.id.merchant_xiangQing)
    EditText merchantXiangQing;
    @InjectView(R.id.merchant_zheKou)
    EditText merchantZheKou;
    @InjectView(R.id.merchant_zhengCe)
    EditText merchantZhengCe;
    @InjectView(R.id.merchant_yuanGongBianHao)
    EditText merchantYuanGongBianHao;

    @InjectView(R.id.image_btn)
    Button imageBtn;
    @InjectView(R.id.location_btn)
    Button locationBtn;

    @OnClick(R.id.image_btn)
    public void goUploadImage() {
        // Both upload buttons pass the same lianSuoDianId extra, so the image and location screens
        // act on the store being edited.
        Intent intent = new Intent(this, MerchantImageActivity.class);
        intent.putExtra("lianSuoDianId", lianSuoDianId);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @OnClick(R.id.location_btn)
    public void goUploadLoaction() {
        Intent intent = new Intent(this, MerchantLocationActivity.class);
        intent.putExtra("lianSuoDianId", lianSuoDianId);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    private String lianSuoDianId;
    private Calendar c = null;

    /**
     * These are parallel lists: row i in a spinner's adapter is the name of item i, and the
     * matching IdList holds its id at the same index. Each builder clears the id list before
     * refilling it so the two stay aligned.
     */
    List<Map> shengList = new ArrayList<Map>();
    List<String> shengIdList = new ArrayList<String>();
    List<Map> shiList = new ArrayList<Map>();
    List<String> shiIdList = new ArrayList<String>();
    List<Map> quList = new ArrayList<Map>();
    List<String> quIdList = new ArrayList<String>();

    List<Map> categoryList = new ArrayList<Map>();
    List<String> categoryIdList = new ArrayList<String>();
    List<Map> subCategoryList = new ArrayList<Map>();
    List<String> subCategoryIdList = new ArrayList<String>();

    /**
     * Created with this activity, which receives the dao's results through onRequestSuccess.
     */
    private LianSuoDianEditDao dao = new LianSuoDianEditDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yrhy_liansuodian_edit);
        ButterKnife.inject(this);
        // getStringExtra returns null when the starting intent lacks this key. The value is handed
        // as it is to the dao and to the image and location screens.
        lianSuoDianId = this.getIntent().getStringExtra("lianSuoDianId");
        dao.setLianSuoDianId(lianSuoDianId);
        // Starts loading; nothing is shown until the dao reports back, and the fields are filled
        // in the code-4 branch.
        dao.requestInitData();
    }

    /**
     * Dispatches on the request code. Each list branch rebuilds one spinner from the dao's current
     * data and then restores the merchant's saved value in it.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            showProgress(false);
            // Code 0 hides the progress indicator and shows the dao's message; it touches no field
            // or spinner.
            MessageUtils.showShortToast(LianSuoDianEditActivity.this, dao.getMessage());
        }else if(requestCode==1){
            // These are the subcategories of the category last chosen in typeSpinner1. The id list
            // is rebuilt so that subCategoryIdList.get(position) in the listener matches this
            // adapter.
            subCategoryList = dao.getSubCategoryList();
            ArrayAdapter<String> typeAdapter2 = new ArrayAdapter(
                    this, android.R.layout.simple_spinner_item);

            subCategoryIdList.clear();
            // A category without subcategories selects nothing, so its old id must not stay.
            merchantType2.setText("");
            for(Map category:subCategoryList){

                String id = (String) category.get("id");
                String name = (String) category.get("name");

                typeAdapter2.add(name);
                subCategoryIdList.add(id);
            }
            typeAdapter2.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            // The listener is attached before setAdapter, so the first row's selection, reported
            // when the spinner is laid out, already writes its id to merchantType2.
            typeSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String categoryId = subCategoryIdList.get(position);
                    String label = typeSpinner1.getSelectedItem().toString();
                    // The subcategory id, not its name, is what onClick later reads from
                    // merchantType2 as category2.
                    merchantType2.setText(categoryId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            typeSpinner2.setAdapter(typeAdapter2);
            // Saved category2 is matched by id. With ids ["11", "12"] and a saved "12", indexOf
            // gives 1 and that row is selected. If the new category lacks the saved id, indexOf
            // gives -1 and select keeps the current row.
            select(typeSpinner2, subCategoryIdList.indexOf(dao.getMerchant().get("category2")));

        }else if(requestCode==2){
            // Cities come from the same dao accessor as districts; the request code alone tells
            // which level the list belongs to.
            shiList = dao.getSubAreaList();
            ArrayAdapter<String> areaAdapter2 = new ArrayAdapter(
                    this, android.R.layout.simple_spinner_item);

            shiIdList.clear();
            for(Map category:shiList){
                String id = (String) category.get("id");
                String name = (String) category.get("name");
                areaAdapter2.add(name);
                shiIdList.add(id);
            }
            areaAdapter2.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            areaSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing a city asks the dao for its districts, which are handled under code
                    // 3 and replace the third spinner's list.
                    String areaId = shiIdList.get(position);
                    dao.setAreaId(areaId);
                    dao.requestQuXianAreaList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            areaSpinner2.setAdapter(areaAdapter2);
            // Cities are matched by display name. getPosition returns -1 when the saved city is
            // not in this province's list, leaving the selection unchanged.
            select(areaSpinner2, areaAdapter2.getPosition((String) dao.getMerchant().get("city")));
        }else if(requestCode==3){
            quList = dao.getSubAreaList();
            ArrayAdapter<String> areaAdapter3 = new ArrayAdapter(
                    this, android.R.layout.simple_spinner_item);

            quIdList.clear();
            for(Map category:quList){
                String id = (String) category.get("id");
                String name = (String) category.get("name");
                areaAdapter3.add(name);
                quIdList.add(id);
            }
            areaAdapter3.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            // The district spinner has no listener, since nothing depends on it until onClick
            // reads its selected name.
            areaSpinner3.setAdapter(areaAdapter3);
            select(areaSpinner3, areaAdapter3.getPosition((String) dao.getMerchant().get("district")));
        }else if(requestCode==4){
            shengList.clear();
            shengList = dao.getAreaList();

            categoryList.clear();
            categoryList = dao.getCategoryList();

            // The merchant map supplies the text fields by key. A missing key yields null, which
            // setText shows as an empty field.
            Map merchant = dao.getMerchant();

            String merchantNameStr = (String) merchant.get("name");
            merchantName.setText(merchantNameStr);

            String merchantMobileStr = (String) merchant.get("phone");
            merchantMobile.setText(merchantMobileStr);

            String merchantAddressStr = (String) merchant.get("address");
            merchantAddress.setText(merchantAddressStr);

            String merchantJianJieStr = (String) merchant.get("summary");
            merchantJianJie.setText(merchantJianJieStr);

            String merchantXiangQingStr = (String) merchant.get("merchantInfo");
            merchantXiangQing.setText(merchantXiangQingStr);

            String merchantZheKouStr = (String) merchant.get("discount");
            merchantZheKou.setText(merchantZheKouStr);

            String merchantZhengCeStr = (String) merchant.get("vipInfo");
            merchantZhengCe.setText(merchantZhengCeStr);

            String merchantYuanGongBianHaoStr = (String) merchant.get("positionEmployeeId");
            merchantYuanGongBianHao.setText(merchantYuanGongBianHaoStr);


            ArrayAdapter<String> typeAdapter1 = new ArrayAdapter(
                    this, android.R.layout.simple_spinner_item);

            categoryIdList.clear();
            for(Map category:categoryList){

                String id = (String) category.get("id");
                String name = (String) category.get("name");

                typeAdapter1.add(name);
                categoryIdList.add(id);
            }
            typeAdapter1.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            typeSpinner1.setAdapter(typeAdapter1);
            typeSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Each category selection stores its id in merchantType1, which onClick reads
                    // as category1. It also asks the dao for that category's subcategories, which
                    // rebuild typeSpinner2 under code 1.
                    String categoryId = categoryIdList.get(position);
                    String label = typeSpinner1.getSelectedItem().toString();
                    merchantType1.setText(categoryId);

                    dao.setCategoryId(categoryId);
                    dao.requestSubCategoryList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> areaAdapter1 = new ArrayAdapter(
                    this, android.R.layout.simple_spinner_item);

            shengIdList.clear();
            for(Map category:shengList){
                String id = (String) category.get("id");
                String name = (String) category.get("name");
                areaAdapter1.add(name);
                shengIdList.add(id);
            }

            areaSpinner1.setAdapter(areaAdapter1);
            areaSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Each province selection asks the dao for its cities. The reply, handled
                    // under code 2, rebuilds areaSpinner2, whose own listener then loads
                    // districts.
                    String areaId = shengIdList.get(position);
                    String label = typeSpinner1.getSelectedItem().toString();
                    dao.setAreaId(areaId);
                    dao.requestCityList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            areaSpinner1.setAdapter(areaAdapter1);
            // Restores the saved category by id and the saved province by name. The selection
            // events this causes start the cascade that fills the subcategory, city and district
            // spinners.
            select(typeSpinner1, categoryIdList.indexOf(merchant.get("category1")));
            select(areaSpinner1, areaAdapter1.getPosition((String) merchant.get("province")));

        }else if(requestCode==5){
            // Code 5 shows the dao's message and then reselects every saved value in the lists
            // already loaded.
            showProgress(false);
            MessageUtils.showShortToast(this, dao.getMessage());

            Map merchant = dao.getMerchant();
            String province = (String) merchant.get("province");
            String city = (String) merchant.get("city");
            String district = (String) merchant.get("district");

            String category1 = (String) merchant.get("category1");
            String category2 = (String) merchant.get("category2");
            // The casts expect each area spinner to hold the ArrayAdapter built in codes 4, 2 and
            // 3. Areas are matched by name and categories by id, as in those branches.
            select(areaSpinner1, ((ArrayAdapter<String>) areaSpinner1.getAdapter()).getPosition(province));
            select(areaSpinner2, ((ArrayAdapter<String>) areaSpinner2.getAdapter()).getPosition(city));
            select(areaSpinner3, ((ArrayAdapter<String>) areaSpinner3.getAdapter()).getPosition(district));
            select(typeSpinner1, categoryIdList.indexOf(category1));
            select(typeSpinner2, subCategoryIdList.indexOf(category2));
        }
    }

    /**
     * Selects the saved value in a spinner whose list has just arrived; a value not in the list
     * leaves the selection as it is.
     */
    private void select(Spinner spinner, int position) {
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "店铺资料";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        // Back uses onBackPressed so it behaves like the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.yrhy_view);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The merchant id comes from the app-wide AppHolder instance, not from this
                // screen's extras, so the preview shows the info page of the merchant held there.
                String merchantId = AppHolder.getInstance().merchant.get("id");

                Intent intent = new Intent(v.getContext(), MerchantInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                v.getContext().startActivity(intent);
            }
        });
        return true;
    }

    /**
     * Serves both the save button binding and the View.OnClickListener interface, so any view
     * given this activity as listener also triggers a save.
     */
    @OnClick(R.id.save_btn)
    @Override
    public void onClick(View v) {
        // Text fields are read as they stand; no field is checked for emptiness, only the area
        // spinners below.
        String merchantNameStr = merchantName.getText().toString();
        String merchantUsernameStr = merchantUsername.getText().toString();
        String merchantMobileStr = merchantMobile.getText().toString();
        String merchantAddressStr = merchantAddress.getText().toString();
        String merchantJianJieStr = merchantJianJie.getText().toString();
        String merchantXiangQingStr = merchantXiangQing.getText().toString();
        String merchantZheKouStr = merchantZheKou.getText().toString();
        String merchantZhengCeStr = merchantZhengCe.getText().toString();
        String merchantYuanGongBianHaoStr = merchantYuanGongBianHao.getText().toString();

        // Area values are sent as the displayed names, while categories are sent as ids from
        // merchantType1/2. getSelectedItem() is null on an empty spinner: before the area lists
        // arrive nothing is saved, and a city without districts sends an empty district.
        if (areaSpinner1.getSelectedItem() == null || areaSpinner2.getSelectedItem() == null) {
            MessageUtils.showShortToast(this, "请选择地区");
            return;
        }
        // Area names are the spinner rows' toString values, so they match the names stored under
        // province and city when the screen reloads.
        String merchantShengStr = areaSpinner1.getSelectedItem().toString();
        String merchantShiStr = areaSpinner2.getSelectedItem().toString();
        String merchantQuStr = areaSpinner3.getSelectedItem() == null ? "" : areaSpinner3.getSelectedItem().toString();

        String merchantCategory1Str = merchantType1.getText().toString();
        String merchantCategory2Str = merchantType2.getText().toString();
        System.out.println(merchantShengStr+","+merchantShiStr+","+merchantQuStr+","+merchantCategory1Str+","+merchantCategory2Str);

        // The dao holds every value until requestAddLianSuoDian sends them, so all setters must
        // run before that call.
        dao.setProvince(merchantShengStr);
        dao.setCity(merchantShiStr);
        dao.setDistrict(merchantQuStr);
        dao.setCategory1(merchantCategory1Str);
        dao.setCategory2(merchantCategory2Str);
        dao.setMerchantAddress(merchantAddressStr);
        dao.setMerchantJianJie(merchantJianJieStr);
        dao.setMerchantMobile(merchantMobileStr);
        dao.setMerchantName(merchantNameStr);
        dao.setMerchantXiangQing(merchantXiangQingStr);
        dao.setMerchantYuanGongBianHao(merchantYuanGongBianHaoStr);
        dao.setMerchantZheKou(merchantZheKouStr);
        dao.setMerchantZhengCe(merchantZhengCeStr);
        dao.setMerchantUsername(merchantUsernameStr);

        dao.requestAddLianSuoDian();
    }
}
