/*
 * Shows an update dialog with AppHolder's version notes. On download it checks AppHolder's apkUrl
 * and opens it with ACTION_VIEW, reporting an empty address or the lack of a handling app in a
 * short toast.
 */
package com.welratec.yrhy.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;

/**
 * 版本更新提示. The download itself is handed to the system (ACTION_VIEW on AppHolder's apkUrl).
 */
public class UpdateManager {

    /**
     * Used both to build the dialog and to start the viewer, so an Activity context suits both
     * uses.
     */
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 显示更新对话框
     */
    public void checkUpdateInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setMessage(AppHolder.getInstance().apkVerIntro);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the address is checked, so it closes even when
                // the download cannot start.
                dialog.dismiss();
                String apkUrl = AppHolder.getInstance().apkUrl;
                if (StringUtils.isNull(apkUrl)) {
                    MessageUtils.showShortToast(mContext, "下载地址无效");
                    return;
                }
                try {
                    // Only ActivityNotFoundException is caught; other failures from startActivity
                    // pass through.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                } catch (ActivityNotFoundException e) {
                    MessageUtils.showShortToast(mContext, "无法打开下载地址");
                }
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
