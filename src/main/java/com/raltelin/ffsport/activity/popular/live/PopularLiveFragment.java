package com.raltelin.ffsport.activity.popular.live;

import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;
import com.raltelin.ffsport.event.RefreshLiveSportIdEvent;
import com.raltelin.ffsport.event.RefreshSportIdEvent;

/**
 * The Popular "LIVE" page: the Highlight page's list with the live matches, following the sport
 * chosen while LIVE is shown.
 */
public class PopularLiveFragment extends PopularHighlightFragment {

    @Override
    protected String getMatchType() {
        return "1";
    }

    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof RefreshSportIdEvent) {
            return;
        }
        if (event instanceof RefreshLiveSportIdEvent) {
            RefreshSportIdEvent sportIdEvent = new RefreshSportIdEvent();
            sportIdEvent.setSportId(((RefreshLiveSportIdEvent) event).getSportId());
            event = sportIdEvent;
        }
        super.onMessageEvent(event);
    }
}
