/*
 * Lets the user pick local audio files and hands the selection back through the event bus.
 * initData restores the shared SelectedItemCollection from saved state or the launching intent and
 * starts loadAudios. That method queries MediaStore audio on a background thread, copies each row
 * into an ItemAudio and switches to the main thread to show either the empty layout or a
 * MediaSelectionFragment built from those items. The fragment reaches the same collection through
 * getSelectedItemCollection. The toolbar's right button collects the selection in the background,
 * posts it with the launching menuId and closes the activity.
 */
package hb.music.library.local.internal.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import com.hb.hichat.proxy.ClickMethodProxy;
import com.hb.lib.base.BaseOptApplication;
import com.hb.lib.base.ChatMVVMActivity;
import com.hb.lib.base.utils.TimoToast;
import com.hb.lib.base.view.ChatDefaultEmptyLayout;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.common.xstatic.viewmodel.BaseViewModel;
import hb.hwsj.module_str.R;
import hb.music.library.local.EventSelectAudioBean;
import hb.music.library.local.internal.entity.ItemAudio;
import hb.music.library.local.internal.model.AlbumCollection;
import hb.music.library.local.internal.model.SelectedItemCollection;
import hb.music.library.local.internal.ui.adapter.AlbumMediaAdapter;
import hb.utils.EventBusUtils;
import hb.utils.StringUtils;
import hb.xthread.XThreadPool;

import java.util.ArrayList;

/**
* @desc 选择本地音频
*/
public class MatisseAudioActivity extends ChatMVVMActivity<BaseViewModel> implements
    AlbumCollection.AlbumCallbacks, MediaSelectionFragment.SelectionProvider,
    View.OnClickListener, AlbumMediaAdapter.CheckStateListener {

  public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
  public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
  public static final int REQUEST_CODE_PICK = 1;

  public View contentView;
  public ChatDefaultEmptyLayout emptyLayout;
  public ClickMethodProxy clickProxy;

  /**
   * Created along with the activity; initData fills it from saved state or from the intent.
   */
  public final SelectedItemCollection selectedItemCollection = new SelectedItemCollection(this);

  private void initToolbar() {
    // The right toolbar button is the done action and goes through onDoneClick so repeated taps
    // are debounced.
    setupToolbarRes(R.string.Hq)
        .showRightBtn(true)
        .setRightText(StringUtils.getString(R.string.eM))
        .getRightBtn()
        .setOnClickListener((v) ->{
                onDoneClick(v);
            }
        );
  }

  /**
   * Handler for the empty layout's retry button; unlike the first load it passes true, so an empty
   * result also shows a toast.
   */
  private void onEmptyLayoutClick(View view) {
    if (clickProxy == null) {
      clickProxy = new ClickMethodProxy();
    }
    // Returns early when the proxy reports true, so a suppressed click reloads nothing.
    if (clickProxy.debounceOnClick(MethodHookParam.newInstance("hb/music/library/local/internal/ui/MatisseAudioActivity",
        "lambda$initViews$0", new Object[]{view}))) {
      return;
    }
    loadAudios(true);
  }

  /**
   * The menuId extra is read back in postResult, defaulting to 0, and travels with the selection
   * event.
   */
  public static void start(Activity context, long menuId) {
    Intent intent = new Intent(context, MatisseAudioActivity.class);
    intent.putExtra("menuId", menuId);
    context.startActivityForResult(intent, MatisseAudioActivity.REQUEST_CODE_PICK);
  }

  @Override
  public Object getLayoutId() {
    return hb.music.library.R.layout.a;
  }

  @Override
  public void initViews() {
    super.initViews();
    initToolbar();

    contentView = findViewById(hb.music.library.R.id.b);
    emptyLayout = findViewById(hb.music.library.R.id.c);
    // Joins three strings with line breaks into one multi-line empty message.
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(getString(R.string.VZ));
    stringBuilder.append("\n");
    stringBuilder.append(getString(R.string.WZ));
    stringBuilder.append("\n");
    stringBuilder.append(getString(R.string.YZ));
    emptyLayout.setEmptyState(com.hb.base.R.drawable.Y4, stringBuilder.toString(), "", null);
    emptyLayout.setEmptyText(stringBuilder.toString());
    emptyLayout.setButton(getString(R.string.yD), (v) ->{
            onEmptyLayoutClick(v);
        }
    );
  }

  @Override
  public void onUpdate() {
  }

  @Override
  public SelectedItemCollection getSelectedItemCollection() {
    return selectedItemCollection;
  }

  @Override
  public void onAlbumLoad(final Cursor cursor) {

  }

  @Override
  public void onAlbumReset() {

  }

  /**
   * Shows the loading state on the calling thread, then runs the query on a background pool;
   * showAudios hides it again.
   */
  public final void loadAudios(boolean showEmptyTip) {
    showLoading();
    XThreadPool.background().submitTask(() -> queryAudios(showEmptyTip));
  }

  /**
   * Runs on the main thread and reads only the copied items; the cursor was closed after the rows
   * were copied into items.
   */
  public final void showAudios(Cursor cursor, boolean showEmptyTip, ArrayList<ItemAudio> items) {
    hideLoading();
    if (items.isEmpty()) {
      contentView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      if (showEmptyTip) {
        // Only the retry path asks for this toast; the first load shows the empty layout silently.
        TimoToast.Companion.show(R.string.XZ);
      }
    } else {
      contentView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);

      // Each load replaces the fragment in the content container, so a reload shows a new list
      // built from the new items.
      MediaSelectionFragment fragment = MediaSelectionFragment.newInstance(items);
      getSupportFragmentManager().beginTransaction()
          .replace(hb.music.library.R.id.b, fragment, MediaSelectionFragment.class.getSimpleName())
          .commit();
    }
  }

  /**
   * Runs on a background thread with the application's ContentResolver. The null projection
   * returns every column and rows are ordered by title_key; a null cursor gives an empty list,
   * which leads to the empty layout.
   */
  public final void queryAudios(boolean showEmptyTip) {
    ContentResolver resolver = BaseOptApplication.sInstance.getContentResolver();
    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
        null, null, "title_key");
    final ArrayList<ItemAudio> items = new ArrayList<>(cursor == null ? 0 : cursor.getCount());
    if (cursor != null) {
      try {
        // The cursor starts before the first row, so each moveToNext advances to row i; three rows
        // give three calls and three items.
        for (int i = 0; i < cursor.getCount(); i++) {
          cursor.moveToNext();
          ItemAudio item = ItemAudio.Companion.valueOf(cursor);
          items.add(item);
        }
      } finally {
        // Closed in finally so a failure in ItemAudio.valueOf still releases the cursor.
        cursor.close();
      }
    }

    // Views may only be changed on the main thread, so the copied list is handed over there.
    XThreadPool.mainThread().execute(() ->{
            showAudios(cursor, showEmptyTip, items);
        }
    );
  }

  @Override
  public void onClick(View v) {
    if (clickProxy == null) {
      clickProxy = new ClickMethodProxy();
    }
    clickProxy.debounceOnClick(MethodHookParam.newInstance("hb/music/library/local/internal/ui/MatisseAudioActivity",
        "onClick", new Object[]{v}));
  }

  /**
   * Same debounce check as the retry button before submitting.
   */
  public final void onDoneClick(View v) {
    if (clickProxy == null) {
      clickProxy = new ClickMethodProxy();
    }
    if (clickProxy.debounceOnClick(MethodHookParam.newInstance("hb/music/library/local/internal/ui/MatisseAudioActivity",
        "lambda$initView$3", new Object[]{v}))) {
      return;
    }
    submitSelection();
  }

  /**
   * Delivers the selection as an EventSelectAudioBean rather than through setResult, then clears
   * the loading state and finishes.
   */
  public final void postResult(ArrayList<Uri> uris, ArrayList<String> paths, ArrayList<ItemAudio> items) {
    EventBusUtils.post(new EventSelectAudioBean(uris, paths, items, getIntent().getLongExtra("menuId", 0L)));
    hideLoading();
    finish();
  }

  /**
   * Runs on a background thread; the casts require the collection to return ArrayList instances.
   * The three lists are built here and passed to the main thread for postResult.
   */
  public final void collectSelection() {
    final ArrayList<String> selectedPaths = (ArrayList<String>) selectedItemCollection.asListOfString();
    final ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedItemCollection.asListOfUri();
    final ArrayList<ItemAudio> selectedAudios = selectedItemCollection.asList();
    XThreadPool.mainThread().execute(() ->{
            postResult(selectedUris, selectedPaths, selectedAudios);
        }
    );
  }

  /**
   * The loading state stays visible until postResult hides it.
   */
  public final void submitSelection() {
    showLoading();
    XThreadPool.background().submitTask(() -> collectSelection());
  }

  @Override
  public void onBackPressed() {
    // Reports cancellation to the startActivityForResult caller; the toolbar's home button takes
    // the same path.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the selection so initData can restore it after recreation.
    selectedItemCollection.onSaveInstanceState(outState);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Saved state takes precedence over the intent, so selections made before recreation survive.
    if (savedInstanceState != null) {
      selectedItemCollection.onCreate(savedInstanceState);
    } else {
      selectedItemCollection.onCreate(getIntent());
    }
    // The first load passes false, so an empty library shows the empty layout without a toast.
    loadAudios(false);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
