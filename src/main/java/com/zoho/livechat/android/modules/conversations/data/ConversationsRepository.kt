/*
 * Starts, joins and leaves-as-missed chat conversations by combining stored visitor preferences,
 * locally stored question messages and remote calls, then writing the results back into the
 * conversation content provider and the message store. Starting a chat runs through
 * startConversationInternal, which validates the inputs, calls the remote data source and hands a
 * successful response to onNewChatSuccess. Leaving as missed either records a missed-chat info
 * message through handleLeaveMessage or, on the embed-online error, reopens the conversation
 * through the same start path. These steps share SalesIQCache request ids, an in-memory set of
 * joined conversation ids and a mutex that guards conversation and message updates. Local cleanup,
 * form drafts, waiting-message text and latest-conversation times are also served here, and one
 * instance is handed out through getInstance.
 */
package com.zoho.livechat.android.modules.conversations.data

import android.app.Application
import android.content.ContentValues
import com.google.gson.Gson
import com.zoho.livechat.android.R
import com.zoho.livechat.android.SIQVisitorLocation
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.modules.common.DataModule
import com.zoho.livechat.android.modules.common.data.remote.CommonRemoteDataSource
import com.zoho.livechat.android.modules.common.data.remote.entities.DebugInfo
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.toSalesIQResult
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.commonpreferences.data.inmemory.CommonPreferencesInMemoryDataSource
import com.zoho.livechat.android.modules.commonpreferences.data.local.entities.CommonPreferencesLocalDataSource
import com.zoho.livechat.android.modules.commonpreferences.data.repositories.mappers.value
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.conversations.data.remote.ConversationsRemoteDataSource
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.modules.conversations.data.repository.BaseConversationsRepository
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.messages.data.local.MessagesLocalDataSource
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.data.repository.mapper.toDomainEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.parser.DynamicVariableParser
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.ZohoLDContract
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.toLongOrZero
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

/**
 * The constructor is private, so instances are only created by the companion's getInstance, which
 * keeps one repository for the process.
 */
internal class ConversationsRepository private constructor(private val application: Application) :
    BaseConversationsRepository {

    /**
     * Each data source is built lazily on first use, so merely creating the repository does no
     * preference, database or network setup.
     */
    private val conversationsRemoteDataSource: ConversationsRemoteDataSource by lazy { ConversationsRemoteDataSource() }
    private val commonRemoteDataSource: CommonRemoteDataSource by lazy { CommonRemoteDataSource() }

    private val conversationsLocalDataSource: ConversationsLocalDataSource by lazy { ConversationsLocalDataSource() }
    private val commonPreferencesLocalDataSource: CommonPreferencesLocalDataSource by lazy { CommonPreferencesLocalDataSource.getInstance(application) }
    private val messagesLocalDataSource: MessagesLocalDataSource by lazy { MessagesLocalDataSource() }

    /**
     * Used only by deleteConversations, to remove the messages of conversations being deleted.
     */
    private val messagesRepository: MessagesRepository by lazy { MessagesRepository.getInstance(application) }

    /**
     * Source of the joined conversation ids, chat operator email, visitor info and visitor
     * location read by the start and join paths.
     */
    private val commonPreferencesInMemoryDataSource: CommonPreferencesInMemoryDataSource by lazy { CommonPreferencesInMemoryDataSource() }

    /**
     * Fetched from DataModule on every access rather than kept in a field.
     */
    private val gson: Gson
        get() = DataModule.getGson()

    /**
     * Public entry point for opening a chat; note that it passes the operator id and email before
     * the page title, matching the parameter order of startConversationInternal.
     */
    override suspend fun startConversation(
        acknowledgementKey: String,
        departmentId: String?,
        isTriggeredChat: Boolean,
        isBot: Boolean,
        pageTitle: String?,
        attenderEmail: String?,
        attenderId: String?
    ): SalesIQResult<Unit> {
        val openChatResult = startConversationInternal(
            acknowledgementKey,
            departmentId,
            isTriggeredChat,
            isBot,
            attenderId,
            attenderEmail,
            pageTitle
        )
        // Drops the chat id and keeps only success or failure, since callers of this method need
        // no returned value.
        return openChatResult.map { }
    }

    /**
     * Performs the open-conversation request and returns the new chat id on success;
     * leaveAsMissedConversation also calls it to reopen a chat as embed online.
     */
    private suspend fun startConversationInternal(
        acknowledgementKey: String?,
        departmentId: String?,
        isTriggeredChat: Boolean,
        isBot: Boolean,
        chatOperatorId: String?,
        chatOperatorEmail: String?,
        pageTitleForEmbedOnlineScenario: String?,
    ): SalesIQResult<String> {
        // Connects to WMS before the request is made.
        LDChatConfig.connectToWMS()
        val screenName = commonPreferencesLocalDataSource.getScreenName()
        val visitorWmsId = commonPreferencesLocalDataSource.getVisitorWmsId()
        val appId = commonPreferencesLocalDataSource.getAppId()

        // The question is looked up by acknowledgement key alone, because chatId defaults to null
        // in getQuestion.
        val question: Message? = getQuestion(acknowledgementKey)

        // Fails early when an add-visit request is still pending or when the screen name, WMS id,
        // app id, question text or question id is missing.
        if (SalesIQCache.getOnGoingAddVisitRequestId() != null || screenName == null ||
            visitorWmsId == null || appId == null || question?.message == null || question?.id.isNullOrEmpty()
        ) {
            // These pairs are reduced by getNullStrings to the names of values that are null or
            // empty, for the failure message and the debug log.
            val pairs = listOf(
                Pair(screenName, "screenName"),
                Pair(visitorWmsId, "visitorWmsId"),
                Pair(question, "question"),
                Pair(appId, "appId")
            )

            val nullableMessage =
                "The following variable(s) must not be null for open conversation: ${getNullStrings(pairs)}"
            // Cleared here so that a failed validation does not leave the pending add-visit id set
            // and block later attempts.
            SalesIQCache.clearOnGoingAddVisitRequestId()

            logDebugApi(
                DebugInfo.InSufficientDataForOpenConversation(
                    nullableMessage
                )
            )

            return SalesIQResult.failure(Throwable(nullableMessage))
        } else {
            // Marks this acknowledgement key as the new conversation request in progress.
            SalesIQCache.setOnGoingNewConversationRequestId(acknowledgementKey)

            val message = question!!.message
            val questionId = question.id

            val isLoggerEnabled = commonPreferencesLocalDataSource.getBoolean(
                PreferenceKey.IsLoggerEnabled.value,
                true
            ).data
            // Logging defaults to enabled when the preference cannot be read.
            val isEnableLogger = isLoggerEnabled ?: true

            val sessionId = commonPreferencesLocalDataSource.getSessionId()
            val avuid = commonPreferencesLocalDataSource.getAVUID()
            val cvuid = commonPreferencesLocalDataSource.getCVUID()

            val visitorName = commonPreferencesLocalDataSource.getVisitorName()
            val visitorEmail = commonPreferencesLocalDataSource.getVisitorEmail()
            val visitorPhone = commonPreferencesLocalDataSource.getVisitorPhone()
            // An operator email passed in is used unless it is null or empty; in that case the
            // email held in memory is used instead.
            val email = chatOperatorEmail.takeIf { !it.isNullOrEmpty() }
                ?: commonPreferencesInMemoryDataSource.getChatOperatorEmail()
            // The attender id is sent only for triggered chats and is null otherwise.
            val attender: String? = chatOperatorId.takeIf { isTriggeredChat }
            val zldp = commonPreferencesLocalDataSource.getZldp()
            val zldt = commonPreferencesLocalDataSource.getZldt()
            // Visitor info is serialized to JSON only when it is non-empty; an empty map is sent
            // as null.
            val visitorInfo: String? =
                if (commonPreferencesInMemoryDataSource.getVisitorInfo().isNotEmpty())
                    gson.toJson(commonPreferencesInMemoryDataSource.getVisitorInfo()) else null
            val visitorLocation: SIQVisitorLocation? =
                commonPreferencesInMemoryDataSource.getSiqVisitorLocation()

            // The non-null assertions rely on the null checks in the condition above, since this
            // branch runs only when all of those values are present.
            val openChatResult = conversationsRemoteDataSource.startConversation(
                screenName!!,
                appId!!,
                visitorWmsId!!,
                message!!,
                acknowledgementKey,
                questionId!!,
                departmentId,
                isEnableLogger,
                isTriggeredChat,
                isBot,
                sessionId,
                avuid,
                cvuid,
                visitorName,
                visitorEmail,
                visitorPhone,
                email,
                attender,
                zldp,
                zldt,
                pageTitleForEmbedOnlineScenario,
                visitorInfo,
                visitorLocation
            )
            if (openChatResult.isSuccess()) {
                val conversationResponse = openChatResult.data
                // Local updates run inside try, so an exception thrown while saving the response
                // is logged as OpenConversationException and does not change the returned result.
                val debugInfo: DebugInfo? = try {
                    onNewChatSuccess(conversationResponse, acknowledgementKey, isTriggeredChat)
                    when {
                        // A null response is checked before a null chat id; when both are present,
                        // no extra debug info is logged.
                        conversationResponse == null -> DebugInfo.OpenConversationNullResponse("The response of open conversation is null screen name: $screenName acknowledgement key: $acknowledgementKey")
                        conversationResponse.chatId == null -> DebugInfo.OpenConversationChatIdNull(
                            "The chat Id from response of open conversation is null screen name: $screenName acknowledgement key: $acknowledgementKey"
                        )
                        else -> null
                    }
                } catch (exception: Throwable) {
                    logDebugApi(
                        DebugInfo.OpenConversationException(
                            exception.message
                        ))
                    null
                }
                debugInfo?.let { logDebugApi(it) }
            } else {
                // A failed request marks the stored question for this acknowledgement key as
                // Failure, so its send state is shown as failed.
                messagesLocalDataSource.updateStatusWithAcknowledgementKey(
                    acknowledgementKey,
                    Message.Type.Question,
                    Message.Status.Failure
                )
            }

            // Returns only the chat id from the response and clears the pending add-visit id after
            // both success and failure.
            return openChatResult.copy(data = openChatResult.data?.chatId).toSalesIQResult().also {
                SalesIQCache.clearOnGoingAddVisitRequestId()
            }
        }
    }

    /**
     * Joins a conversation at most once per in-memory session of joined ids; the chatId parameter
     * is not used.
     */
    override suspend fun joinConversation(
        chatId: String?,
        conversationId: String?
    ): SalesIQResult<Unit> {
        val screenName = commonPreferencesLocalDataSource.getScreenName()
        val visitorWmsId = commonPreferencesLocalDataSource.getVisitorWmsId()
        val sessionId = commonPreferencesLocalDataSource.getSessionId()
        // A conversation id already in the joined set is not sent again; such calls return the
        // "already joined" failure without a network call.
        val shouldJoinConversation =
            commonPreferencesInMemoryDataSource.getJoinedConversationIds().contains(
                conversationId
            ).not()
        if (screenName != null && visitorWmsId != null && sessionId != null && shouldJoinConversation) {
            val apiResponse = conversationsRemoteDataSource.joinConversation(
                screenName,
                conversationId,
                sessionId,
                visitorWmsId
            )
            // The id is added only after a successful join, so a failed join can be retried.
            if (apiResponse.isSuccess()) {
                commonPreferencesInMemoryDataSource.getJoinedConversationIds()
                    .add(conversationId)
            }
            // Error codes from the join response are passed to the local data source together with
            // the conversation id.
            apiResponse.onFailure { error ->
                val error_code = error.code
                if (error_code != null) {
                    conversationsLocalDataSource.handleError(conversationId, error_code)
                }
            }
            return apiResponse.toSalesIQResult()
        } else if (shouldJoinConversation) {
            // Reached only for a not-yet-joined conversation when the screen name, WMS id or
            // session id is missing.
            val nullableMessage = getNullStrings(
                listOf(
                    Pair(screenName, "screenName"),
                    Pair(visitorWmsId, "visitorWmsId"),
                    Pair(sessionId, "sessionId")
                )
            )
            logDebugApi(
                DebugInfo.InSufficientDataForJoinConversation(
                    nullableMessage
                )
            )
            return SalesIQResult.failure(
                Throwable("The following variable(s) must not be null for /join: $nullableMessage")
            )
        } else {
            return SalesIQResult.failure(Throwable("Conversation already joined (ID: $conversationId)"))
        }
    }

    /**
     * Returns a LeaveMessageResponse holding the resulting chat id, whether the chat was reopened
     * as embed online, and whether the leave-message call itself succeeded.
     */
    override suspend fun leaveAsMissedConversation(
        chatId: String?,
        acknowledgementKey: String?,
        departmentId: String?,
        message: String?,
        pageTitle: String?
    ): SalesIQResult<LeaveMessageResponse> {
        val screenName = commonPreferencesLocalDataSource.getScreenName()
        val visitorWmsId = commonPreferencesLocalDataSource.getVisitorWmsId()

        // Prefers a reopen-question message over a plain question: it takes the first emission of
        // the messages flow and its first element, falling back to the Question type when none is
        // found.
        var messageId = messagesLocalDataSource.getMessages(
            acknowledgementKey,
            chatId,
            Message.Type.ReopenQuestion
        ).data?.first()
            ?.let { if (it.isNotEmpty()) it.first() else null }
        if (messageId == null) {
            messageId =
                messagesLocalDataSource.getMessages(acknowledgementKey, chatId, Message.Type.Question).data?.first()
                    ?.let { if (it.isNotEmpty()) it.first() else null }
        }

        // These hold the outcome of the embed-online fallback; chid starts as the chat id that was
        // passed in.
        var isEmbedOnlineConversation = false
        var chid: String? = chatId
        val leaveMessageResult: SalesIQResponse<*>

        // The remote call is made only when the screen name, WMS id and a non-empty message id are
        // all present.
        if (screenName != null && visitorWmsId != null && !messageId?.messageId.isNullOrEmpty()) {

            val visitorName = commonPreferencesLocalDataSource.getVisitorName()
            val visitorEmail = commonPreferencesLocalDataSource.getVisitorEmail()
            val visitorPhone = commonPreferencesLocalDataSource.getVisitorPhone()
            val deviceId = commonPreferencesLocalDataSource.getAVUID()
            val conversationId = commonPreferencesLocalDataSource.getCVUID()
            val visitorInfo = commonPreferencesInMemoryDataSource.getVisitorInfo()
            // Unlike the start path, visitor info is always serialized here, even when it is
            // empty.
            val strVisitorInfo = gson.toJson(visitorInfo)
            val leaveUnAnsweredApiResult = conversationsRemoteDataSource.leaveAsMissedConversation(
                screenName,
                messageId?.messageId!!,
                visitorWmsId,
                visitorName,
                visitorEmail,
                visitorPhone,
                deviceId,
                conversationId,
                pageTitle,
                strVisitorInfo,
                message,
                departmentId,
                acknowledgementKey
            )
            leaveMessageResult = leaveUnAnsweredApiResult

        } else {
            // The pending add-visit id is cleared before this validation failure is returned.
            SalesIQCache.clearOnGoingAddVisitRequestId()

            val nullableMessage = getNullStrings(
                listOf(
                    Pair(screenName, "screenName"),
                    Pair(visitorWmsId, "visitorWmsId"),
                    Pair(messageId?.messageId, "messageId")
                )
            )

            return SalesIQResult.failure(
                Throwable("The following variable(s) must not be null for /leavemessage: $nullableMessage")
            )
        }

        // On success, the response updates the stored chat and message, and its chat id becomes
        // the returned chid.
        if (leaveMessageResult.isSuccess()) {
            val response = leaveMessageResult.data as ConversationResponse?
            if (response != null) {
                handleLeaveMessage(response)
                chid = response.chatId
            }
            SalesIQCache.clearOnGoingAddVisitRequestId()
        } else {
            leaveMessageResult.onFailure { error ->
                if (error.code == SalesIQError.Conversations.LeaveAsMissedConversationEmbedOnline().code) {
                    // Move the conversation to a temporary chat id so it can be reopened as an embed online chat
                    application.contentResolver?.apply {
                        val contentValues = ContentValues()
                        contentValues.put("CHATID", "temp_chid")
                        update(
                            ZohoLDContract.ChatConversation.contenturi,
                            contentValues,
                            "CONVID=?",
                            arrayOf(acknowledgementKey)
                        )
                    }
                    // Reads back the row that was just moved; when no such chat exists, no reopen
                    // is attempted.
                    val tempChat = LiveChatUtil.getChat("temp_chid")
                    if (tempChat != null) {
                        val openChatResult = startConversationInternal(
                            acknowledgementKey,
                            departmentId,
                            false,
                            false,
                            tempChat.attenderid,
                            tempChat.attenderEmail,
                            pageTitle
                        )
                        // Only a successful reopen sets isEmbedOnlineConversation; chid is
                        // replaced only when the new chat id is non-null.
                        if (openChatResult.isSuccess()) {
                            if (openChatResult.data != null) {
                                chid = openChatResult.data
                            }
                            isEmbedOnlineConversation = true
                        }
                    }
                }
            }
            SalesIQCache.clearOnGoingAddVisitRequestId()
        }

        val result = LeaveMessageResponse(chid, isEmbedOnlineConversation, leaveMessageResult.isSuccess())

        // Failure is returned only when the leave call failed and no embed-online reopen
        // succeeded. For example, a failed leave followed by a successful reopen still returns
        // success, with wasSuccessful false and isEmbedOnlineConversation true.
        return if (isEmbedOnlineConversation.not() && leaveMessageResult.isSuccess().not())
            SalesIQResult.failure(
                leaveMessageResult.error?.cause ?: Throwable(
                    "Leave message failed and cause is null"
                )
            )
        else SalesIQResult.success(result)
    }

    /**
     * Applies an open-conversation response to local storage under the shared
     * conversation-and-message mutex, then notifies the chat listener with CHAT_OPEN.
     */
    private suspend fun onNewChatSuccess(
        response: ConversationResponse?,
        convId: String?,
        isTriggeredChat: Boolean
    ) {
        if (response == null) return

        // handleLeaveMessage uses the same lock, so the two methods never update the conversation
        // and its messages at the same time.
        MobilistenCoroutine.MutexLock.getConversationAndMessage().withLock {
            val chatObject = LiveChatUtil.getChatFromConvID(convId)
            // A chat still stored under trigger_temp_chid had trigger invite messages, and those
            // are removed once the real chat exists.
            if (chatObject?.chid == "trigger_temp_chid") {
                messagesLocalDataSource.deleteTriggerChatInviteMessagesIfAvailable()
            }
            // Message chat ids and the question status are updated before the chat row is checked,
            // so messages are still updated when no conversation row matches convId.
            messagesLocalDataSource.updateChatId(null,
                convId,
                response.id,
                response.chatId,
                response.wmsChatId)
            messagesLocalDataSource.updateStatus(response.id, Message.Type.Question, Message.Status.Sent)

            val contentValues = ContentValues()
            // This return leaves onNewChatSuccess from inside withLock, and withLock still
            // releases the mutex.
            if (chatObject == null) return

            // The department and visit id are written regardless of the time comparison below.
            response.department?.id?.let {
                contentValues.put("DEPTID", it)
            }
            response.referenceId?.let {
                contentValues.put("VISITID", it)
            }

            // Only overwrite the conversation when the response is newer than the stored one
            if (response.chatId != null && response.startTime.toLongOrZero() >
                conversationsLocalDataSource.getLatestConversationTime(response.chatId).data.toLongOrZero()
            ) {
                // The response's startTime and the stored latest time for that chat are compared
                // as longs through toLongOrZero. For example, 2000 against a stored 1500
                // overwrites the chat ids and status, while an equal or older time only logs
                // NewConversationFallback.
                contentValues.put("CHATID", response.chatId)
                contentValues.put("RCHATID", response.wmsChatId)
                contentValues.put("VISITORID", response.id)
                // The status is 5 for triggered chats and 1 otherwise.
                contentValues.put(
                    "STATUS",
                    if (isTriggeredChat) 5 else 1
                )
            } else {
                val logMessage = "NewConversationFallback"
                LiveChatUtil.log(logMessage)
            }

            // The waiting-timer start is recorded only when the response has no queue type and the
            // embed waiting time is positive.
            if (response.queueType.isNull() && LiveChatUtil.getEmbedWaitingTime() > 0) {
                contentValues.put(
                    "WAITING_TIMER_START_TIME",
                    LDChatConfig.getServerTime()
                )
            }

            // Applies all collected columns to the conversation row matching the acknowledgement
            // key.
            application.contentResolver?.apply {
                update(
                    ZohoLDContract.ChatConversation.contenturi,
                    contentValues,
                    "CONVID=?",
                    arrayOf<String?>(convId)
                )
            }
            // Queue position and average response time are stored only when a chat id is present
            // and either the module is chat_queue or the queue type is chat, both compared
            // case-insensitively.
            if (response.queueType != null) {
                if (((response.module != null && response.module.equals("chat_queue", true)) || response.queueType.equals(
                        "chat",
                        ignoreCase = true
                    ))
                    && (response.chatId != null)
                ) {
                    conversationsLocalDataSource.updateChatQueueDetails(
                        response.chatId,
                        response.currentPosition,
                        response.averageResponseTime
                    )
                }
            }

            // For a chat whose status is not 2, the chat-id and status updates are applied again,
            // and the in-memory chat object gets the new chat id before the listener fires.
            if (chatObject.status != 2) {
                messagesLocalDataSource.updateChatId(
                    null,
                    convId,
                    response.id,
                    response.chatId,
                    response.wmsChatId
                )
                chatObject.chid = response.chatId
                messagesLocalDataSource.updateStatus(
                    response.id,
                    Message.Type.Question,
                    Message.Status.Sent
                )
            }
            // When multiple chats are disabled, any pending trigger chat is removed after a real
            // chat opens.
            if (LiveChatUtil.isMultipleChatsDisabled()) {
                if (LiveChatUtil.isTriggerChatAvailable()) LiveChatUtil.deleteTriggerChat()
            }
            // Uses the latest stored message for the new chat id as the last message; when no chat
            // id or stored message is available, the previous last message is kept.
            chatObject.lastMessage = response.chatId?.let {
                messagesLocalDataSource.getLastMessageWithChatId(it).data?.toDomainEntity(application, gson)
            } ?: chatObject.lastMessage

            LiveChatUtil.triggerChatListener("CHAT_OPEN", chatObject)
        }
    }

    /**
     * Records a missed chat for a successful leave-message response; it does nothing when no chat
     * matches the response's acknowledgement key.
     */
    private suspend fun handleLeaveMessage(response: ConversationResponse?) {
        if (response == null) return
        MobilistenCoroutine.MutexLock.getConversationAndMessage().withLock {
            val chatObject = LiveChatUtil.getChatFromConvID(response.acknowledgementKey)
                ?: return
            // The server time plus 700 is used as both the created and sent time of the inserted
            // info message.
            val currentTime = LDChatConfig.getServerTime() + 700

            val chatId = response.chatId
            if (chatId != null) {
                // A MISSED_CHAT info message is stored only when the response carries a chat id,
                // because the entity needs a non-null chat id.
                val miMessage = MessageEntity(
                    response.acknowledgementKey,
                    response.id,
                    chatId,
                    null,
                    null,
                    Message.Type.InfoMessage.stringValue,
                    Message.Status.Sent.ordinal,
                    currentTime.toString(),
                    currentTime.toString(),
                    gson.toJson(MessageResponse.Message(messageId = null, action = "MISSED_CHAT")),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    MessageEntity.Time(currentTime, currentTime, -1L)
                )

                messagesLocalDataSource.updateMessage(miMessage, true)
            }
            // Message rows keyed by the acknowledgement key are moved to the response's chat ids.
            messagesLocalDataSource.updateChatId(
                null, response.acknowledgementKey, response.id, response.chatId, response.wmsChatId
            )
            val contentValues = ContentValues()
            contentValues.put("CHATID", response.chatId)
            contentValues.put("RCHATID", response.wmsChatId)
            // Selects the row by the chat object's old chid, so this update must run before chid
            // is reassigned below.
            application.contentResolver?.apply {
                update(
                    ZohoLDContract.ChatConversation.contenturi,
                    contentValues,
                    "CHATID=?",
                    arrayOf(chatObject.chid)
                )
            }
            response.referenceId?.let { chatObject.visitid = it }
            chatObject.visitorid = response.id
            // Status 3 is set on the chat object, which is then written back through
            // syncConversation.
            chatObject.status = 3
            chatObject.chid = response.chatId
            CursorUtility.syncConversation(chatObject)
            messagesLocalDataSource.updateStatus(response.id, Message.Type.Question, Message.Status.Sent)
        }
    }

    override suspend fun updateConversation(
        chatId: String?,
        unreadCount: Int?
    ): SalesIQResult<Unit> {
        // Delegates to the local data source, passing only the unread count.
        return conversationsLocalDataSource.updateConversation(chatId, unreadCount = unreadCount)
    }

    /**
     * Returns the first stored Question message for the key and optional chat id as a domain
     * Message; the result is null when the query fails or the list is empty.
     */
    suspend fun getQuestion(acknowledgementKey: String?, chatId: String? = null): Message? {
        val result =
            messagesLocalDataSource.getMessages(
                acknowledgementKey,
                chatId,
                Message.Type.Question
            )
        if (result.isSuccess()) {
            return result.data?.first()
                ?.let { if (it.isNotEmpty()) it.first() else null }?.toDomainEntity(
                    application,
                    gson
                )
        }
        return null
    }

    /**
     * Debug info is sent only when a screen name is stored; otherwise nothing is logged.
     */
    private suspend fun logDebugApi(debugInfo: DebugInfo) {
        if (commonPreferencesLocalDataSource.getScreenName().isNotNull()) {
            commonRemoteDataSource.logDebugInfo(
                commonPreferencesLocalDataSource.getScreenName()!!,
                debugInfo
            )
        }
    }

    /**
     * Builds a comma-separated list of the labels whose value is null or prints as empty, ending
     * with a period. For example, (null, "screenName"), ("a", "appId") and ("", "visitorWmsId")
     * produce "screenName, visitorWmsId.", and a list with no such values produces ".".
     */
    private fun getNullStrings(objects: List<Pair<Any?, String>>): String {
        return StringBuilder().apply {
            append(objects.filter { it.first.isNull() || it.first.toString().isEmpty() }
                .joinToString(", ") { it.second })
            append(".")
        }.toString()
    }

    /**
     * Emptying the joined set lets joinConversation send join requests again for conversations it
     * has already joined.
     */
    override fun clearCachedJoinedConversationIds(): SalesIQResult<Unit> {
        commonPreferencesInMemoryDataSource.getJoinedConversationIds().clear()
        return SalesIQResult.success(Unit)
    }

    /**
     * Removes local conversations the caller no longer knows about; the result is true when at
     * least one conversation row was deleted.
     */
    override suspend fun clearConversationsExcept(availableConversationIds: List<String>): SalesIQResult<Boolean> {
        var isDeleted = false
        if (availableConversationIds.isNotEmpty()) {
            val existingConversationIds = ArrayList<Pair<String?, String?>>()
            // Only conversations with status 2, 3 or 4 are candidates when a keep-list is given.
            val conversationIdsQuery =
                "SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS WHERE (STATUS = '2' OR STATUS = '4' OR STATUS = '3')"
            getConversationIds(conversationIdsQuery, existingConversationIds)
            // Candidates are matched against the keep-list by VISITORID, not by CHATID.
            existingConversationIds.removeAll { availableConversationIds.contains(it.second) }
            existingConversationIds.forEach {
                // The delete call is placed first in the expression, so it still runs for every
                // candidate after isDeleted becomes true.
                isDeleted = deleteConversations(it.first, it.second) > 0 || isDeleted
            }
        } else {
            // With an empty keep-list, every conversation is deleted except those with status 1,
            // 5, 6 or 7.
            isDeleted =
                deleteConversations(
                    exceptStatus = arrayOf(1, 6, 5, 7)
                ) > 0
        }
        return SalesIQResult.success(isDeleted)
    }

    /**
     * Appends a (CHATID, VISITORID) pair for each row returned by the raw query and closes the
     * cursor; an empty result adds nothing.
     */
    private fun getConversationIds(
        conversationIdsQuery: String,
        existingConversationIds: ArrayList<Pair<String?, String?>>
    ) {
        val cursor = CursorUtility.executeRawQuery(conversationIdsQuery)
        cursor.apply {
            this.moveToFirst()
            if (this.count > 0) {
                do {
                    val chatId =
                        this.getString(this.getColumnIndexOrThrow("CHATID"))
                    val visitorId =
                        this.getString(this.getColumnIndexOrThrow("VISITORID"))
                    existingConversationIds.add(Pair(chatId, visitorId))
                } while (this.moveToNext())
            }
            this.close()
        }
    }

    /**
     * Deletes conversation rows filtered by status exclusions and chat or visitor id, then deletes
     * their messages; it returns the number of conversation rows removed.
     */
    private suspend fun deleteConversations(
        chatId: String? = null,
        visitorId: String? = null,
        deleteMessages: Boolean = true,
        exceptStatus: Array<Int> = arrayOf()
    ): Int {
        val chatIds: ArrayList<Pair<String?, String?>> = arrayListOf()
        // When no id is given, the ids of conversations that have a status other than 1, 5, 6 or 7
        // are collected before deleting, so their messages can still be found afterward.
        if (deleteMessages && chatId == null && visitorId == null) {
            val conversationIdsQuery =
                "SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS WHERE (STATUS != '1' AND STATUS != '5' AND STATUS != '6' AND STATUS != '7')"
            getConversationIds(conversationIdsQuery, chatIds)
        }
        // The selection and arguments are built from the same conditions. For example,
        // exceptStatus [1, 6] with no ids gives "(STATUS != ? AND STATUS != ?)" with ["1", "6"],
        // and a chat id alone gives "(CHATID =?)" with [chatId].
        val nCount = application.contentResolver.delete(
            ZohoLDContract.ChatConversation.contenturi,
            (if (exceptStatus.isEmpty()) "" else "(${
                exceptStatus.joinToString(
                    " AND "
                ) { "STATUS != ?" }
            })") + if (chatId != null && visitorId != null) "(CHATID =? OR VISITORID =? )" else if (chatId != null) "(CHATID =?)" else if (visitorId != null) "(VISITORID =?)" else "",
            if (exceptStatus.isNotEmpty() && chatId == null && visitorId == null) exceptStatus.map { "$it" }
                .toTypedArray() else if (chatId != null && visitorId != null && exceptStatus.isNotEmpty()) exceptStatus.map { "$it" }
                .plus(
                    arrayOf(chatId, visitorId)
                ).toTypedArray() else if (chatId != null && visitorId != null) arrayOf(chatId, visitorId) else if (chatId != null) arrayOf(
                chatId
            ) else if (visitorId != null) arrayOf(visitorId) else null
        )
        // Messages are deleted only for a given chat id or for collected pairs with a non-null
        // chat id; a call with only a visitor id deletes conversation rows but no messages.
        if (deleteMessages) {
            if (chatId == null && visitorId == null) {
                chatIds.forEach { pair -> pair.first?.let { messagesRepository.deleteMessages(it, pair.second) } }
            } else if (chatId != null) {
                messagesRepository.deleteMessages(chatId, visitorId)
            }
        }
        return nCount
    }

    /**
     * Saves a draft for the chat from stored visitor data that matches the current form's input
     * type; without a current form, it returns a failure.
     */
    override fun loadDraftWithAvailableInputData(chatId: String): SalesIQResult<Unit> {
        val formType = SalesIQCache.getCurrentSalesIQFormMessage()?.meta?.inputCard?.type
        if (formType != null) {
            conversationsLocalDataSource.saveDraft(
                application.contentResolver,
                chatId,
                getAvailableFormInputData(formType)
            )
            return SalesIQResult.success()
        } else {
            return SalesIQResult.failure(Throwable("Form is null"))
        }
    }

    /**
     * Maps the form type, compared case-insensitively, to stored visitor data; any other type
     * yields null.
     */
    private fun getAvailableFormInputData(formType: String): String? {
        var inputData: String? = null
        when {
            formType.equals("visitor_name", true) -> {
                inputData = commonPreferencesLocalDataSource.getVisitorName()
                // A name that LiveChatUtil treats as anonymous is not used as draft input.
                if (LiveChatUtil.isAnnonVisitorbyName(inputData)) inputData = null
            }

            formType.equals("visitor_email", true) -> inputData =
                commonPreferencesLocalDataSource.getVisitorEmail()

            formType.equals("visitor_phone", true) -> inputData =
                commonPreferencesLocalDataSource.getVisitorPhone()
        }
        return inputData
    }

    /**
     * Only the waiting-message type exists, so the result is always a success holding some text.
     */
    override fun getFlowMessage(
        chatId: String,
        type: GetFlowMessageUseCase.Type
    ): SalesIQResult<String> {
        return when (type) {
            GetFlowMessageUseCase.Type.WaitingMessage -> {
                val waitingMessage = commonPreferencesLocalDataSource.getWaitingMessage()
                // A configured message is run through DynamicVariableParser only when it contains
                // "%"; when the message is null or empty, the bundled waiting-response string is
                // used instead.
                val message = (if (!waitingMessage.isNullOrEmpty()) {
                    if (waitingMessage.contains("%")) DynamicVariableParser.getParsedString(
                        chatId,
                        waitingMessage
                    ) else waitingMessage
                } else {
                    null
                }) ?: application.getString(R.string.livechat_operator_waiting_response)
                SalesIQResult.success(message)
            }
        }
    }

    /**
     * Delegates to the local data source; onNewChatSuccess compares response start times against
     * this same stored value.
     */
    override fun getLatestConversationTime(chatId: String): SalesIQResult<Long> {
        return conversationsLocalDataSource.getLatestConversationTime(chatId)
    }

    /**
     * Stores the time through the local data source, which is the value the time check in
     * onNewChatSuccess reads.
     */
    override fun updateLatestConversationTime(chatId: String, time: Long): SalesIQResult<Unit> {
        return conversationsLocalDataSource.updateLatestConversationTime(chatId, time)
    }

    companion object {

        private val LOCK = Any()

        @Volatile
        private var sInstance: ConversationsRepository? = null

        /**
         * Double-checked locking: the volatile field is read without locking first, and a
         * repository is created under LOCK only when it is still null, so concurrent callers share
         * one instance.
         */
        internal fun getInstance(application: Application) = sInstance ?: synchronized(LOCK) {
            sInstance ?: ConversationsRepository(application).also { sInstance = it }
        }
    }
}
