/*
 * ButterKnife binding for Frg4. The constructor finds each required view in the inflated root,
 * casts it into Frg4's public fields, and wires the six clickable ones to Frg4.onClick through
 * DebouncingOnClickListener. unbind undoes this. It must be built after inflation and unbound only
 * once.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class Frg4_ViewBinding implements Unbinder {
    private Frg4 target;

    /**
     * These clickable views are kept only so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View mineImgAccView;
    private View tvPzView;
    private View tvSexView;
    private View tvSendCodeView;
    private View btnOkView;
    private View tvArgView;

    @UiThread
    public Frg4_ViewBinding(final Frg4 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mine_img_acc, "field 'mine_img_acc' and method 'onClick'");
        target.mine_img_acc = Utils.castView(view, R.id.mine_img_acc, "field 'mine_img_acc'", ImageView.class);
        mineImgAccView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so double taps do not send duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one step, and no reference to them
        // is kept.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pz, "field 'tv_pz' and method 'onClick'");
        target.tv_pz = Utils.castView(view, R.id.tv_pz, "field 'tv_pz'", ImageView.class);
        tvPzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
        target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        tvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_zj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tv_zj'", TextView.class);
        target.edt_jj = Utils.findRequiredViewAsType(source, R.id.edt_jj, "field 'edt_jj'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_arg, "field 'tv_arg' and method 'onClick'");
        target.tv_arg = Utils.castView(view, R.id.tv_arg, "field 'tv_arg'", TextView.class);
        tvArgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears target before anything else, so a second call throws. It then nulls the fragment's
     * fields and removes every listener, so neither the fragment nor the views stay referenced.
     */
    @Override
    @CallSuper
    public void unbind() {
        Frg4 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mine_img_acc = null;
        target.tv_name = null;
        target.ll_click = null;
        target.tv_pz = null;
        target.tv_sex = null;
        target.edt_number = null;
        target.edt_code = null;
        target.tv_send_code = null;
        target.tv_zj = null;
        target.edt_jj = null;
        target.btn_ok = null;
        target.tv_arg = null;

        mineImgAccView.setOnClickListener(null);
        mineImgAccView = null;
        tvPzView.setOnClickListener(null);
        tvPzView = null;
        tvSexView.setOnClickListener(null);
        tvSexView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        tvArgView.setOnClickListener(null);
        tvArgView = null;
    }
}
