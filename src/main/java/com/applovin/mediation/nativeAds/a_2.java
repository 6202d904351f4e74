package com.applovin.mediation.nativeAds;

import android.content.Intent;
import android.view.View;

import app.listadapter.GameRemoveAdapter;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

/**
 * Shared click handler of several screens, chosen by id.
 */
public final class a_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public a_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 19: {
                // Game assistant list: the row's button starts that game behind the boost animation.
                GameRemoveAdapter.GameViewHolder holder = (GameRemoveAdapter.GameViewHolder) target;
                GameRemoveAdapter adapter = (GameRemoveAdapter) holder.getBindingAdapter();
                if (adapter == null) {
                    return;
                }
                int position = holder.getBindingAdapterPosition();
                if (position < 0 || adapter.apps == null || position >= adapter.apps.size()) {
                    return;
                }
                GameApp gameApp = adapter.apps.get(position);
                Intent intent = new Intent(adapter.activity, SelmeMexAnimActivity.class);
                intent.putExtra("start_game_app", gameApp);
                adapter.activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
