/*
 * Handles each emission of a knowledge-base resource flow by inspecting the fragment's current
 * article, then either rendering it with its action bar or leaving the host activity.
 */
package com.zoho.livechat.android.ui.fragments

import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.ui.activities.SalesIQActivity
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleDataCollector(private val fragment: ArticleFragment) : FlowCollector<SalesIQResource.Data> {
    override suspend fun emit(value: SalesIQResource.Data) {
        // The emitted value is ignored, and a null enabled flag counts as disabled.
        if (fragment.article == null || fragment.article?.enabled != true) {
            handleUrlClick(fragment)
        } else {
            fragment.onArticleCollected(fragment.article)
            fragment.handleActionBarContent()
        }
    }

    // The article is missing or disabled: leave the screen that shows it.
    private fun handleUrlClick(fragment: ArticleFragment) {
        // Only SalesIQActivity shows a toast; ArticlesActivity backs out silently, and other hosts
        // do nothing.
        if (fragment.activity is SalesIQActivity) {
            MobilistenUtil.showToast(R.string.mobilisten_article_has_been_deleted_or_disabled)
            fragment.getSalesIQActivity()?.onBackPressed()
        } else if (fragment.activity is ArticlesActivity) {
            fragment.activity?.onBackPressed()
        }
    }
}
