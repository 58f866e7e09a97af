/*
 * Overrides send to pass the validated form to a DianyuanDao. It then waits for that dao's reply
 * on request code 1, which it hands to the inherited sent to toast and close.
 */
package com.welratec.yrhy.ui;

import com.welratec.yrhy.dao.DianyuanDao;

/**
 * Adds a dianyuan to the merchant (opened from DianyuanListActivity), on MemberAddActivity's form.
 */
public class DianyuanAddActivity extends MemberAddActivity {

    private DianyuanDao dao = new DianyuanDao(this);

    @Override
    protected void send(String mobile, String name, String sex, String birthday) {
        dao.setDianyuanUsername(mobile);
        dao.setDianyuanName(name);
        dao.setDianyuanSex(sex);
        dao.setDianyuanBirthday(birthday);
        dao.requestDianyuanAdd();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 1) {
            sent(dao.getSuccess(), dao.getMessage());
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "添加店员";
    }
}
