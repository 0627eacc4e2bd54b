/*
 * Handles a tap on the traffic screen's right-hand button by opening the more-board activity from
 * the traffic fragment reached through the callback's owner.
 */
package cn.velnovex.edog.fragment;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.function.traffic.MoreBoardActivity;
import cn.velnovex.edog.function.traffic.TrafficCityStore;

class MoreBoardClickListener
    implements android.view.View.OnClickListener
{

    final TrafficHandlerCallback owner;

    MoreBoardClickListener(TrafficHandlerCallback callback)
    {
        owner = callback;
    }

    public void onClick(View v)
    {
        // Opens the board only when the city store holds at least one city code; a null or empty
        // list makes the tap do nothing.
        if (TrafficCityStore.getInstance().getCityCodes() != null
                && TrafficCityStore.getInstance().getCityCodes().size() > 0) {
            Intent intent = new Intent();
            intent.setClass(owner.owner.getSherlockActivity(), MoreBoardActivity.class);
            owner.owner.startActivity(intent);
        } 
    }
}
