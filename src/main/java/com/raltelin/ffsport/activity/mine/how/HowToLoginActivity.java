/*
 * Shows a help paragraph in which one link-styled segment opens WebViewActivity. findView sets up
 * the toolbar and looks up subTv, and setView then fills it, so findView must run first or subTv
 * is null. The paragraph is built from a fixed prefix, a clickable link segment and a fixed
 * suffix.
 */
package com.raltelin.ffsport.activity.mine.how;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.webview.WebViewActivity;

import sylavo.BaseUiActivity;

public class HowToLoginActivity extends BaseUiActivity {

    TextView subTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_login);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("How To Login", view -> {
            finish();
        });

        subTv = (TextView) findViewById(R.id.subTv);

    }

    private void setView() {


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("To register and open an account on SportSite, please go to ");
        SpannableString clickHere = new SpannableString("www.sportsite.example");
        // Draws the span in color_0cd664 with an underline on top of the default link styling; a
        // tap starts WebViewActivity with the link text passed as the "url" extra.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_0cd664));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url","www.sportsite.example"));
            }
        };
        // The span covers the whole link segment, 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the link.
        clickHere.setSpan(clickableSpan, 0, clickHere.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(clickHere);
        stringBuilder.append(" . On the homepage displayed, you can see the ‘Register’ button on the top right side.");
        subTv.setText(stringBuilder);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and the link would do nothing.
        subTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
