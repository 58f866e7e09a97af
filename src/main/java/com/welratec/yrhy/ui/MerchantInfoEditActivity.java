/*
 * Lets a merchant edit their stored profile and saves it through a MerchantInfoEditDao. onCreate
 * fills the text fields from the merchant map in AppHolder and asks the dao for initial data. Each
 * dao reply arrives in onRequestSuccess, and its request code picks which spinner to rebuild.
 * Province, city and district form a cascade: picking a province asks for cities, and picking a
 * city asks for districts. Picking a top category asks for subcategories. Every list is kept as a
 * display adapter plus a parallel id list, and save copies the final picks and text back into the
 * dao.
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
import com.welratec.yrhy.dao.MerchantInfoEditDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MerchantInfoEditActivity extends ToolBarActivity implements View.OnClickListener {
	
	@InjectView(R.id.merchant_name)
	EditText merchantName;
	
	@InjectView(R.id.merchant_mobile)
	EditText merchantMobile;
	
	/**
	 * Shows the id, not the name, of the chosen top category; the typeSpinner1 listener writes it,
	 * and save sends it as category1.
	 */
	@InjectView(R.id.merchant_type_1)
	TextView merchantType1;
	
	@InjectView(R.id.type_spinner_1)
	Spinner typeSpinner1;
	
	/**
	 * Holds the chosen subcategory id in the same way, and is emptied whenever a new subcategory
	 * list arrives.
	 */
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
		// Uses startActivity rather than a result request, so the image screen hands nothing back
		// to this form.
		Intent intent = new Intent(this, MerchantImageActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
	}
	
	@OnClick(R.id.location_btn)
	public void goUploadLoaction() {
		// Same pattern for the location screen: nothing it does updates the fields on this form.
		Intent intent = new Intent(this, MerchantLocationActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
	}
	
	@Override
	@OnClick(R.id.save_btn)	
    public void onClick(View view) {
		// Free-text fields are sent exactly as typed, including empty strings; only the area
		// spinners are checked before saving.
		String merchantNameStr = merchantName.getText().toString();
		String merchantMobileStr = merchantMobile.getText().toString();
		String merchantAddressStr = merchantAddress.getText().toString();
		String merchantJianJieStr = merchantJianJie.getText().toString();
		String merchantXiangQingStr = merchantXiangQing.getText().toString();
		String merchantZheKouStr = merchantZheKou.getText().toString();
		String merchantZhengCeStr = merchantZhengCe.getText().toString();
		String merchantYuanGongBianHaoStr = merchantYuanGongBianHao.getText().toString();
		
		// Province, city and district are sent as display names, because the adapters hold names
		// only. getSelectedItem() is null on a spinner with no items: before the area lists arrive
		// nothing is saved, and a city without districts sends an empty district.
		if (areaSpinner1.getSelectedItem() == null || areaSpinner2.getSelectedItem() == null) {
			MessageUtils.showShortToast(this, "请选择地区");
			return;
		}
		String merchantShengStr = areaSpinner1.getSelectedItem().toString();
		String merchantShiStr = areaSpinner2.getSelectedItem().toString();
		String merchantQuStr = areaSpinner3.getSelectedItem() == null ? "" : areaSpinner3.getSelectedItem().toString();
		// These TextViews hold category ids set by the spinner listeners, so unlike the area
		// values, the categories go out as ids.
		String merchantCategory1Str = merchantType1.getText().toString();
		String merchantCategory2Str = merchantType2.getText().toString();
		
		System.out.println(merchantShengStr+ "," + merchantShiStr +"," + merchantQuStr +","+merchantCategory1Str+","+ merchantCategory2Str);
		
		// Every setter runs before requestEditMerchantInfo, the only call in this method that
		// sends anything.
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
		dao.requestEditMerchantInfo();
	}
	
	private Calendar c = null;
	private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;
    
	/**
	 * Each raw list from the dao has a parallel id list. Entry i of the id list is the id of item
	 * i in the matching spinner's adapter, so the listeners turn a position into an id by index.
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
	 * Created with the activity as its argument, before onCreate runs, and shared by every
	 * request. Area and category ids set on it are overwritten by the next pick.
	 */
	private MerchantInfoEditDao dao = new MerchantInfoEditDao(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_merchant_info_edit);
		
		// Must follow setContentView, because the views are looked up in the inflated layout;
		// every field access below depends on it.
		ButterKnife.inject(this);
		
		// The merchant map supplies the current values; a key missing from the map yields null,
		// and setText(null) leaves that field blank.
		String merchantNameStr = AppHolder.getInstance().merchant.get("name");
		merchantName.setText(merchantNameStr);
		String merchantMobileStr = AppHolder.getInstance().merchant.get("phone");
		merchantMobile.setText(merchantMobileStr);
		String merchantAddressStr = AppHolder.getInstance().merchant.get("address");
		merchantAddress.setText(merchantAddressStr);
		String merchantJianJieStr = AppHolder.getInstance().merchant.get("summary");
		merchantJianJie.setText(merchantJianJieStr);
		String merchantXiangQingStr = AppHolder.getInstance().merchant.get("merchantInfo");
		merchantXiangQing.setText(merchantXiangQingStr);
		String merchantZheKouStr = AppHolder.getInstance().merchant.get("discount");
		merchantZheKou.setText(merchantZheKouStr);
		String merchantZhengCeStr = AppHolder.getInstance().merchant.get("vipInfo");
		merchantZhengCe.setText(merchantZhengCeStr);
		String merchantYuanGongBianHaoStr = AppHolder.getInstance().merchant.get("merchantNo");
		merchantYuanGongBianHao.setText(merchantYuanGongBianHaoStr);
		
		// Only the text fields are filled here. The spinners stay empty until the dao's lists
		// arrive in onRequestSuccess, which is why save refuses to run without area choices.
		dao.requestInitData();
		
		
	}
	
	/**
     * 请求成功回调
     */
	@Override
	public void onRequestSuccess(int requestCode) {
		// Code 0 only hides the progress indicator and shows the dao's message; no list is
		// rebuilt.
		if (requestCode == 0) {
			showProgress(false);
            MessageUtils.showShortToast(this, dao.getMessage());
        } else if (requestCode == 1) {
        	//子主類
        	subCategoryList = dao.getSubCategoryList();
        	
        	// A new adapter replaces the old one on every reply, so the subcategory spinner is
        	// rebuilt from scratch each time a top category is chosen.
        	ArrayAdapter<String> typeAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	subCategoryIdList.clear();
        	// A category without subcategories selects nothing, so its old id must not stay.
        	merchantType2.setText("");
        	
        	for(Map category : subCategoryList) {
        		String id = (String)category.get("id");
        		String name = (String)category.get("name");
        		
        		typeAdapter2.add(name);
        		subCategoryIdList.add(id);
        	}
        	
        	typeAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	
        	typeSpinner2.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
            	@Override
                public void onItemSelected (AdapterView<?> adapterView, View view, int position, long id) {
            		// The position indexes the id list built in the loop above. For example,
            		// subcategories [{id 21, name X}, {id 22, name Y}] give adapter X, Y and ids
            		// 21, 22, so picking Y writes 22.
            		String categoryId = subCategoryIdList.get(position);
            		typeSpinner1.getSelectedItem().toString();
            		merchantType2.setText(categoryId);
                }
            	
                @Override
                public void onNothingSelected (AdapterView<?> adapterView) {
                }
            });
        	
        	typeSpinner2.setAdapter(typeAdapter2);
        	// Subcategories are matched by id against the merchant's saved category2, because the
        	// id list is searched rather than the names.
        	select(typeSpinner2, subCategoryIdList.indexOf(AppHolder.getInstance().merchant.get("category2")));
        } else if (requestCode == 2) {
        	//市區
        	shiList = dao.getSubAreaList();
        	
        	ArrayAdapter<String> areaAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	shiIdList.clear();
        	
        	for(Map area : shiList) {
        		String id = (String)area.get("id");
        		String name = (String)area.get("name");
        		
        		areaAdapter2.add(name);
        		shiIdList.add(id);
        	}
        	
        	areaAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	
        	areaSpinner2.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
            	@Override
                public void onItemSelected (AdapterView<?> adapterView, View view, int position, long id) {
            		// setAreaId has to precede the request, because the province and city
            		// listeners share the dao's single area id, and each pick overwrites the
            		// other's value.
            		String shiId = shiIdList.get(position);
            		dao.setAreaId(shiId);
            		dao.requestQuXianAreaList();
                }
            	
                @Override
                public void onNothingSelected (AdapterView<?> adapterView) {
                }
            });
        	
        	areaSpinner2.setAdapter(areaAdapter2);
        	// Cities, unlike categories, are matched by name through the adapter, so the saved
        	// city must equal a display name exactly.
        	select(areaSpinner2, areaAdapter2.getPosition(AppHolder.getInstance().merchant.get("city")));
        	
        } else if (requestCode == 3) {
        	//區縣
        	quList = dao.getSubAreaList();
        	
        	// Districts end the cascade: no listener is attached, and save reads the district name
        	// straight from areaSpinner3.
        	ArrayAdapter<String> quAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	
        	quIdList.clear();
        	
        	for(Map area : quList) {
        		String id = (String)area.get("id");
        		String name = (String)area.get("name");
        		
        		quAdapter2.add(name);
        		quIdList.add(id);
        	}
        		
        	quAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	
        	areaSpinner3.setAdapter(quAdapter2);
        	// If the saved district is not in the new list, the spinner keeps position 0, the
        	// first district of that list.
        	select(areaSpinner3, quAdapter2.getPosition(AppHolder.getInstance().merchant.get("district")));
        	
        	
        } else if (requestCode == 4) {
        	//省份
        	shengList.clear();
        	shengList = dao.getAreaList();
        	
        	//主類
        	categoryList.clear();
        	categoryList = dao.getCategoryList();
        	
        	
        	// Only province and category1 are matched in this branch; the city, district and
        	// category2 branches read their values from the map again when their lists arrive.
        	Map<String, String> merchant = AppHolder.getInstance().merchant;
        	
        	final String province = merchant.get("province");
        	final String city = merchant.get("city");
        	final String district = merchant.get("district");
        	final String category1 = merchant.get("category1");
        	final String category2 = merchant.get("category2");
        	
        	
        	ArrayAdapter<String> typeAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	
        	categoryIdList.clear();
        	for(Map category : categoryList) {
        		String id = (String)category.get("id");
        		String name = (String)category.get("name");
        		
        		typeAdapter1.add(name);
        		categoryIdList.add(id);
        	}
        	
        	typeAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	
        	typeSpinner1.setAdapter(typeAdapter1);
        	// The listener is attached right after this call, and the spinner reports its
        	// selection to it later, so the saved category starts the subcategory request.
        	select(typeSpinner1, categoryIdList.indexOf(category1));
        	
        	typeSpinner1.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
            	@Override
                public void onItemSelected (AdapterView<?> adapterView, View view, int position, long id) {
            		String categoryId = categoryIdList.get(position);
            		typeSpinner1.getSelectedItem().toString();
            		merchantType1.setText(categoryId);
            		// The category id is stored on the dao before requestSubCategoryList, the same
            		// set-then-request order as the area cascade.
            		dao.setCategoryId(categoryId);
            		dao.requestSubCategoryList();
                }
            	
                @Override
                public void onNothingSelected (AdapterView<?> adapterView) {
                }
            });
        	
        	 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	 
        	 shengIdList.clear();
        	 for(Map area : shengList) {
     			String id = (String)area.get("id");
     			String name = (String)area.get("name");
     			
     			adapter.add(name);
     			shengIdList.add(id);
     		}
        	
        	areaSpinner1.setAdapter(adapter);
        	
        	areaSpinner1.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
            	@Override
                public void onItemSelected (AdapterView<?> adapterView, View view, int position, long id) {
            		// Picking a province triggers a city request, and through the city listener a
            		// district request, so one change refreshes both lower spinners.
            		String areaId = shengIdList.get(position);
            		
            		typeSpinner1.getSelectedItem().toString();
            		
            		dao.setAreaId(areaId); 
            		dao.requestCityList(); 
                }
            	
                @Override
                public void onNothingSelected (AdapterView<?> adapterView) {
                }
            });
        	
        	areaSpinner1.setAdapter(adapter);
        	// Provinces are matched by name through the adapter; a saved province that is not in
        	// the list keeps the first one, whose cities are then requested.
        	select(areaSpinner1, adapter.getPosition(province));
        }
	}

	/**
	 * Selects the saved value in a spinner whose list has just arrived; a value not in the list
	 * leaves the selection as it is.
	 */
	private void select(Spinner spinner, int position) {
		// indexOf and ArrayAdapter.getPosition return -1 for a missing value, including a null
		// saved value.
		if (position >= 0) {
			spinner.setSelection(position);
		}
	}

    @Override
    public String setupToolBarTitle() {
        return "商家资料";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so edits that were not saved are not sent.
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
                // Only the merchant id is passed, so the unsaved contents of this form are not
                // handed to the view screen.
                String merchantId = AppHolder.getInstance().merchant.get("id");
                Intent intent = new Intent(v.getContext(), MerchantInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                v.getContext().startActivity(intent);
            }
        });
        return true;
    }

}
