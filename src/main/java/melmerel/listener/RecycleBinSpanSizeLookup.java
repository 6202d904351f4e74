/*
 * Tells the recycle bin's GridLayoutManager how many columns each adapter position occupies,
 * reading the activity's adapter afresh on each call.
 */
package melmerel.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.melmerel.ui.activity.FileRecycleBinActivity;

import recycler.GroupedAdapter;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	public final FileRecycleBinActivity activity;
	public final GridLayoutManager       layoutManager;

	public RecycleBinSpanSizeLookup( FileRecycleBinActivity activity , GridLayoutManager layoutManager )
	{
		super();

		this.activity = activity;
		this.layoutManager = layoutManager;
	}

	@Override
	public int getSpanSize( int position )
	{
		GroupedAdapter adapter = activity.adapter;

		try
		{
			// view type 2 spans the whole row
			switch( adapter.getItemViewType( position ) )
			{
				case 2:
					// With a span count of 3 this returns 3, so the item sits alone on its row.
					return layoutManager.getSpanCount();

				default:
					return 1;
			}

		} catch( Exception e1 )
		{
			// Any exception from the type lookup falls back to one span, so layout continues.
			return 1;
		}
	}

}
