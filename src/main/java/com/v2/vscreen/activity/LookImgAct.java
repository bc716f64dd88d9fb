/*
 * Full-screen image viewer: it reads the "imgUrl" extra from the starting Intent and loads it into
 * img with Glide. No requests are sent and clicks are ignored.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.v2.vbase.VBarPage;
import com.yxt.stu.R;

/**
 * 查看图片
 * v_activty_img
 */
public class LookImgAct extends VBarPage {
    @BindView(R.id.img)
    public ImageView img;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activty_img;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setMidTitle("查看图片");
    }

    @Override
    protected void onInitData() {
        // Callers must put the address under the "imgUrl" extra, because no other source is read.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        Glide.with(LookImgAct.this).load(imgUrl).into(img);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void successResponseMsg(String resultJson, int requestCode) {

    }
}
