package com.zoho.livechat.android.modules.knowledgebase.data.repository

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each value of the upstream flow to a Resource through ArticlesResourceCollector.
class ArticlesResourceFlow(private val flow: Flow<Any?>, private val repository: ArticlesRepository) : Flow<Resource> {
    override suspend fun collect(collector: FlowCollector<Resource>) {
        // Each call builds a new ArticlesResourceCollector and collects the upstream flow again,
        // so collectors are never shared.
        flow.collect(ArticlesResourceCollector(collector, repository))
    }

}
