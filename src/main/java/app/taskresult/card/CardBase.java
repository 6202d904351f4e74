/*
 * Base CardView for task result cards, holding one BaseItem as its data. setData stores the item
 * and, when the item has a callback, makes the card clickable with a foreground drawable.
 * Subclasses fill their views in bind and free their resources in release.
 */
package app.taskresult.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import ui.item.BaseItem;

public abstract class CardBase<T extends BaseItem> extends CardView {

    public T data;

    public CardBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        // Nothing is reset for a null item or for an item without a callback, so any clickability,
        // foreground and listener set earlier stay as they are.
        if (data != null) {
            if (data.callback != null) {
                setClickable(true);
                setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_cardview_foreground));
                setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 21));
            }
        }
    }

    public abstract void release();
    public abstract void bind();
}
