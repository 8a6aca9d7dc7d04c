/*
 * Shows one help article. It reads the helpTabId extra, posts it as tabId under request id 1, and
 * on a code 0 reply puts the article title into the title view and renders the HTML detail content
 * into htmlTv. refreshUI connects HtmlText to Glide for images and to a click listener, and it
 * runs only after content has arrived. Replies with any other code show the server message as a
 * toast when that message is non-empty.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.help.bean.HelpDetailBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

public class HelpInfoActivity extends BaseUiActivity {

    HelpDetailBean helpDetailBean;
    /**
     * Tab id sent as tabId; it stays null when the extra is absent.
     */
    String helpTabId;

    //使用Html方式的展示
    TextView htmlTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);

        helpTabId = getIntent().getStringExtra("helpTabId");

        findView();
        getHelpDetail();
    }

    private void findView() {
        // The title starts empty and is filled from the reply's title in onSuccess.
        initToolBar("", v -> finish());
        htmlTv = findViewById(R.id.htmlTv);
    }


    private void refreshUI(String richText) {
        // Lets link spans in the rendered HTML react to taps.
        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Glide loads each image URL that HtmlText finds as a Bitmap and hands it back through the
        // callback, whether loading succeeds or fails.
        HtmlImageLoader imageLoader = new HtmlImageLoader() {
            @Override
            public void loadImage(String s, Callback callback) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(s)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                callback.onLoadComplete(resource);
                            }
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                callback.onLoadFailed();
                            }
                        });
            }

            @Override
            public Drawable getDefaultDrawable() {
                // The same placeholder drawable serves as both the default and the error image.
                return ContextCompat.getDrawable(mContext,R.drawable.icon_defauld_bg);
            }

            @Override
            public Drawable getErrorDrawable() {
                return ContextCompat.getDrawable(mContext,R.drawable.icon_defauld_bg);
            }

            @Override
            public int getMaxWidth() {
                // Read at call time; View.getWidth returns 0 until htmlTv has been laid out.
                return htmlTv.getWidth();
            }

            @Override
            public boolean fitWidth() {
                return false;
            }
        };

        // Image taps only write a log line, and link taps do nothing.
        OnTagClickListener listener = new OnTagClickListener() {
            @Override
            public void onImageClick(Context context, List<String> imageUrlList, int position) {
                Logger.i("devlog","点击详情图片");
            }

            @Override
            public void onLinkClick(Context context, String url) {
            }
        };

        // Parses richText, attaches the loader and the listener, and sets the result on htmlTv.
        HtmlText.from(richText)
                .setImageLoader(imageLoader)
                .setOnTagClickListener(listener)
                .into(htmlTv);
    }

    private void getHelpDetail() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("tabId", helpTabId);
        post(1, URLConfig.getHelpDetail, params, HelpDetailBean.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            helpDetailBean = (HelpDetailBean) result.getDataFormat();
            if (helpDetailBean != null) {
                if (helpDetailBean.getCode() == 0) {

                    // Title and content are checked separately, so a reply may set the title and
                    // leave the text unchanged, or the reverse.
                    if (helpDetailBean.getData() != null && helpDetailBean.getData().getDetailInfo() != null) {
                        if(!StringUtils.isEmpty(helpDetailBean.getData().getDetailInfo().getTitle())){
                            TextView titleTv = findViewById(R.id.center_title);
                            titleTv.setText(helpDetailBean.getData().getDetailInfo().getTitle());
                        }
                        if(!StringUtils.isEmpty(helpDetailBean.getData().getDetailInfo().getDetailContent())){
                            refreshUI(helpDetailBean.getData().getDetailInfo().getDetailContent());
                        }
                    }
                } else {
                    if(!StringUtils.isEmpty(helpDetailBean.getMessage())){
                        toast(helpDetailBean.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }
}
