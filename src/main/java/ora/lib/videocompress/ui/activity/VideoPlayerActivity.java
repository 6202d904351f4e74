/*
 * Plays a local video file full screen with ExoPlayer, taking its path from the vpa:path intent
 * extra and finishing at once if the path is missing. The title bar, play and replay buttons, seek
 * bar and position text are wired first. Then the player is built, given a progressive file
 * source, prepared and started. A player listener swaps the play and pause icon, shows the replay
 * button at the end and sets the seek bar range once the video is ready. A 300 ms loop pushes the
 * current position to the text and the seek bar, and the player is released in onDestroy.
 */
package ora.lib.videocompress.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.core.SizeFormatter;
import app.main.ButtonClickListener;
import app.tallatra.ActionClickListener;
import app.player.PlayerViewClickListener;
import presenter.DeveloperPresenter;

public class VideoPlayerActivity extends BaseActivity<DeveloperPresenter> {

  public static final int DEFAULT_FLAG = 0;

  public TitleBar titleBar;
  public View bottomView;
  public ExoPlayer player;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_video_player);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // On API 28 and above, SHORT_EDGES lets the window draw into the display cutout area along
      // the short edges of the screen.
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      // sets the display cutout mode on the window attributes
      attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(attributes);
    }

    final String path = getIntent().getStringExtra("vpa:path");
    // An empty or absent path ends the activity before the player is created, which is why
    // onDestroy checks player for null.
    if (TextUtils.isEmpty(path)) {
      finish();
      return;
    }

    titleBar = findViewById(R.id.title_bar);
    TitleBar.Configure configure = titleBar.getConfigure();
    configure.setLeftButton(new ActionClickListener(this, 7));
    // ARGB 7F000000 is black at about half opacity, so the title bar stays see-through over the
    // video.
    final int backgroundColor = Color.parseColor("#7F000000");
    titleBar.mBackgroundColor = backgroundColor;
    titleBar.mTitleTextColor = Color.WHITE;
    configure.refresh();

    bottomView = findViewById(R.id.v_bottom);
    AppCompatSeekBar sbProgress = (AppCompatSeekBar) findViewById(R.id.sb_progress);
    sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {

      }

      @Override
      public void onStartTrackingTouch(final SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(final SeekBar seekBar) {
        // Seeking happens only when the drag ends, and the progress is in milliseconds because the
        // max is set from getDuration.
        player.seekTo(seekBar.getProgress());
      }
    });

    ImageView playBtn = (ImageView) findViewById(R.id.iv_play);
    playBtn.setOnClickListener(new app.ui.click.ActionClickListener(this, 8));

    ImageView replayBtn = (ImageView) findViewById(R.id.iv_replay);
    replayBtn.setOnClickListener(new ButtonClickListener(this, 15));

    final TextView tvProgressDuration = (TextView) findViewById(R.id.tv_progress_duration);

    player = new ExoPlayer.Builder(this)
            .setLoadControl(new DefaultLoadControl())
            .setTrackSelector(new DefaultTrackSelector(this))
            .build();

    Uri dataUri = Uri.parse(path);
    ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(new FileDataSource.Factory())
            .createMediaSource(new MediaItem.Builder().setUri(dataUri).build());
    player.setMediaSource(progressiveMediaSource);
    player.addListener(new Player.Listener() {

      @Override
      public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        final int resId = playWhenReady ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play;
        playBtn.setImageResource(resId);

        // The replay button is hidden when playback resumes, and it is shown again only on
        // STATE_ENDED.
        if (playWhenReady) {
          replayBtn.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPlaybackStateChanged(final int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);

        if (playbackState == Player.STATE_ENDED) {
          // Clearing playWhenReady at the end triggers onPlayWhenReadyChanged, which switches the
          // icon back to play.
          player.setPlayWhenReady(false);
          replayBtn.setVisibility(View.VISIBLE);
        }
        else if (playbackState == Player.STATE_READY) {
          // The duration in milliseconds is cast to int for the seek bar max; until the video is
          // ready, the max keeps its earlier value.
          int duration = (int) player.getDuration();
          sbProgress.setMax(duration);
        }
      }
    });
    // Calling prepare and then setPlayWhenReady(true) starts playback automatically once the media
    // is buffered.
    player.prepare();
    player.setPlayWhenReady(true);

    PlayerView playerView = (PlayerView) findViewById(R.id.player_view);
    playerView.setPlayer(player);
    playerView.setOnClickListener(new PlayerViewClickListener(this, 4));
    // refreshes the position text and the seek bar every 300 ms
    playerView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Positions are divided by 1000 before formatting, so 65000 ms becomes 65.
        String duration = String.format("%s/%s",
                SizeFormatter.formatDuration(player.getCurrentPosition() / 1000),
                SizeFormatter.formatDuration(player.getDuration() / 1000));
        tvProgressDuration.setText(duration);
        sbProgress.setProgress((int) (player.getCurrentPosition()));
        // Posting itself again keeps the refresh running for as long as the view is alive.
        playerView.postDelayed(this, 300);
      }
    }, 300);

    // These flags lay the content out behind the system bars and keep immersive mode sticky, so
    // the bars show only for a short time after a swipe.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }

  @Override
  public final void onDestroy() {
    if (player != null) {
      // Releasing frees the player's decoders and other resources, and the player must not be used
      // after release.
      player.release();
    }
    super.onDestroy();
  }
}
