// A small replacement for the htmltext library's OnTagClickListener, written for this app: hears
// taps on the pictures and links of the HTML that HtmlText shows.
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

public interface OnTagClickListener {

    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url);
}
