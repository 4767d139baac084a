/*
 * Loads one of two URLs from CommonData into a WebView, chosen by type, and waits for agree or
 * disagree. Callers set type and the callbacks before the dialog shows. Both callbacks start out
 * as plain dismiss.
 */
package com.zendeza.android.common_lib.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zendeza.android.common_lib.CommonData;
import com.zendeza.android.common_lib.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the user agreement (type true) or the privacy policy (type false) and asks to agree or disagree;
 * it closes only through one of the two.
 */
public class AgreementDialog extends DialogFragment {
    /**
     * A replacement callback also replaces this dismiss. Because the dialog is not cancelable, a
     * callback that does not dismiss leaves it open.
     */
    private Function0<Unit> onConfirm = () -> {
        dismiss();
        return Unit.INSTANCE;
    };
    private Function0<Unit> onCancel = () -> {
        dismiss();
        return Unit.INSTANCE;
    };
    /**
     * These fields are not kept in arguments. A fragment recreated by the system comes back with
     * type false and dismiss-only callbacks.
     */
    private boolean type = false;

    public AgreementDialog() {
        super(R.layout.pop_agreement);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(type ? R.string.userAgreemntBook : R.string.privacyAgreemntBook);
        WebView web = view.findViewById(R.id.wvAgreement);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(type ? CommonData.INSTANCE.getU() : CommonData.INSTANCE.getP());
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> onConfirm.invoke());
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> onCancel.invoke());
    }

    public Function0<Unit> getOnConfirm() {
        return onConfirm;
    }

    public void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public Function0<Unit> getOnCancel() {
        return onCancel;
    }

    public void setOnCancel(Function0<Unit> onCancel) {
        this.onCancel = onCancel;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
