/*
 * Title-bar button handler that builds a detail panel for the viewer's current file. It collects
 * four label/value rows (name, path, formatted size, and the file's last-modified date and time)
 * and inflates the panel layout. The rows are bound to the panel's ListView through the activity's
 * DetailInfoAdapter, and the panel is added over the activity's content view. Touches on the panel
 * or its list go to ImageTouchToggleListener, which asks the activity to hide the panel. The panel
 * is kept in activity.detailInfoView so the hide path can find and remove it later.
 */
package melmerel.listener;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.core.SizeFormatter;

import java.util.ArrayList;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageDetailInfoAction implements TitleBar.ButtonClickListener
{
	public final MelmeRelImageViewActivity activity;

	public ImageDetailInfoAction( MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		ArrayList<Pair<String , String>> infos = new ArrayList<Pair<String , String>>();
		infos.add( new Pair<String , String>( activity.getString( R.string.detail_name ) , activity.currentFile.name ) );
		infos.add( new Pair<String , String>( activity.getString( R.string.detail_path ) , activity.currentFile.path ) );
		infos.add( new Pair<String , String>( activity.getString( R.string.detail_file_size ) , SizeFormatter.formatSize( 1 , activity.currentFile.size ) ) );
		// Shows date, time and year, formatted by the platform for the activity's locale and clock
		// settings.
		String timeS = DateUtils.formatDateTime( activity , activity.currentFile.lastModified , DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR );
		infos.add( new Pair<String , String>( activity.getString( R.string.detail_taken_time ) , timeS ) );

		ViewGroup parentViewGroup = (ViewGroup) activity.findViewById( android.R.id.content );

		// One listener instance is shared by the panel and the list, so a touch on either hides
		// the panel.
		View.OnTouchListener touchListener = new ImageTouchToggleListener( activity );

		// Inflated without a parent; it only joins the view tree through addView below.
		ViewGroup detailInfoView = (ViewGroup) View.inflate( activity , R.layout.view_layer_photo_detail_info , null );
		detailInfoView.setOnTouchListener( touchListener );
		ListView lvInfoList = (ListView) detailInfoView.findViewById( R.id.lv_infos );
		lvInfoList.setOnTouchListener( touchListener );

		MelmeRelImageViewActivity.DetailInfoAdapter adapter = new MelmeRelImageViewActivity.DetailInfoAdapter();
		Context context = activity.getApplicationContext();
		adapter.infos = infos;
		adapter.layoutId = R.layout.list_item_photo_detail_info;
		adapter.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		lvInfoList.setAdapter( adapter );

		// Stored before the null check, so the reference is set even when no content view was
		// found.
		activity.detailInfoView = detailInfoView;
		if( parentViewGroup != null )
		{
			parentViewGroup.addView( detailInfoView );
		}
	}
}
