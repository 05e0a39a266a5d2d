/*
 * Shows a list of audio items with check marks and a select-all control, recording choices in the
 * host activity's SelectedItemCollection. The host must implement SelectionProvider: onAttach
 * checks this, onViewCreated finds the views, and onActivityCreated builds the adapter, binds each
 * row's check icon to the collection and counts the items already selected. checkedCount mirrors
 * how many of this fragment's items are selected, and each change to it made through
 * setCheckedCount re-evaluates whether the select-all control is on. An item click toggles one
 * entry; the select-all control toggles all of them at once.
 */
package hb.music.library.local.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.base.R;
import com.hb.hichat.proxy.ClickMethodProxy;
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.music.library.local.internal.entity.Album;
import hb.music.library.local.internal.entity.ItemAudio;
import hb.music.library.local.internal.model.AlbumMediaCollection;
import hb.music.library.local.internal.model.SelectedItemCollection;
import hb.music.library.local.internal.ui.adapter.AlbumMediaAdapter;
import hb.music.library.local.internal.ui.adapter.SelectPhoneViewHolder;
import hb.utils.SizeUtils;
import hb.xadapter.XBaseAdapter;

import java.util.ArrayList;

import kotlin.Unit;

/**
 *  @desc   内部媒体选择
 */
public class MediaSelectionFragment extends Fragment implements
    AlbumMediaCollection.AlbumMediaCallbacks, AlbumMediaAdapter.CheckStateListener, View.OnClickListener {

  public static final String EXTRA_ALBUM = "extra_album";
  public static final String EXTRA_MEDIA_TYPE = "extra_media_type";
  public SelectionProvider selectionProvider;
  /**
   * Filled by newInstance directly rather than through the arguments Bundle; the adapter is built
   * over this same list.
   */
  public final ArrayList<ItemAudio> items = new ArrayList<>();
  public RecyclerView recyclerView;
  public RelativeLayout selectAllLayout;
  public ImageView selectAllIcon;
  public TextView selectAllText;
  /**
   * Number of this list's items that are selected; compared with items.size() to decide the
   * select-all state.
   */
  public int checkedCount = 0;

  public XBaseAdapter adapter;

  /**
   * Picks the checked or unchecked drawable from the shared collection each time a row binds; the
   * Unit return type fits a Kotlin function slot, and null is returned.
   */
  public static Unit updateCheckIcon(SelectedItemCollection selectedItemCollection, ItemAudio item, ImageView checkView) {
    if (selectedItemCollection.isSelected(item)) {
      checkView.setImageResource(R.drawable.g0);
    } else {
      checkView.setImageResource(R.drawable.i0);
    }
    return null;
  }

  /**
   * Only SelectPhoneViewHolder rows get the check binder; other holder types are left unchanged.
   */
  public static void bindViewHolder(SelectedItemCollection selectedItemCollection, RecyclerView.ViewHolder holder) {
    if (holder instanceof SelectPhoneViewHolder) {
      ((SelectPhoneViewHolder) holder).setCheckBinder((item, checkView) -> updateCheckIcon(selectedItemCollection, item, checkView));
    }
  }

  public static MediaSelectionFragment newInstanceForAlbum(Album album, int mediaType) {
    MediaSelectionFragment fragment = new MediaSelectionFragment();
    Bundle args = new Bundle();
    args.putParcelable(EXTRA_ALBUM, album);
    args.putInt(EXTRA_MEDIA_TYPE, mediaType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The media type is fixed to 1, and the items are copied into the field, so later changes to the
   * caller's list do not reach this fragment.
   */
  public static MediaSelectionFragment newInstance(ArrayList<ItemAudio> items) {
    MediaSelectionFragment fragment = new MediaSelectionFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_MEDIA_TYPE, 1);
    fragment.setArguments(args);
    fragment.items.addAll(items);
    return fragment;
  }

  public ClickMethodProxy clickProxy;

  @Override
  public void onAlbumMediaLoad(Cursor cursor) {
  }

  @Override
  public void onAlbumMediaReset() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    return inflater.inflate(hb.music.library.R.layout.c, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(hb.music.library.R.id.e);
    selectAllLayout = view.findViewById(hb.music.library.R.id.f);

    VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration.Builder(getContext())
        .color(ContextCompat.getColor(recyclerView.getContext(), hb.xstyle.R.color.f0))
        .size(SizeUtils.dp2px(1.0f))
        .build();
    recyclerView.addItemDecoration(decoration);

    selectAllIcon = view.findViewById(hb.music.library.R.id.h);
    selectAllText = view.findViewById(hb.music.library.R.id.i);

    selectAllLayout.setOnClickListener(this);
    selectAllLayout.setSelected(false);
  }

  /**
   * Toggles one item and moves checkedCount by one. With 3 items and 2 checked, checking the third
   * gives 3, which equals the size and turns select-all on.
   */
  public final void onItemClick(SelectedItemCollection selectedItemCollection, View view, int position) {
    ItemAudio item = items.get(position);
    if (selectedItemCollection.isSelected(item)) {
      selectedItemCollection.remove(item);
      setCheckedCount(checkedCount - 1);
    } else {
      selectedItemCollection.add(item);
      setCheckedCount(checkedCount + 1);
    }
    // Rebinds only the clicked row so its icon shows the new state.
    adapter.notifyItemChanged(position);
  }

  public final void updateSelectAllState(boolean isAllSelect) {
    if (isAllSelect) {
      selectAllLayout.setSelected(true);
      selectAllIcon.setImageResource(R.drawable.g0);
      // The text color is set only while the host activity exists and is neither finishing nor
      // destroyed; the icon and the selected flag change regardless.
      if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
        selectAllText.setTextColor(ContextCompat.getColor(getActivity(), hb.xstyle.R.color.y0));
      }
    } else {
      selectAllIcon.setImageResource(R.drawable.i0);
      if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
        selectAllText.setTextColor(ContextCompat.getColor(getActivity(), hb.xstyle.R.color.C1));
      }
      selectAllLayout.setSelected(false);
    }
  }

  public final void setCheckedCount(int count) {
    this.checkedCount= count;
    // An empty list gives 0 == 0, so select-all shows as on when there is nothing to select.
    boolean isAllSelect = checkedCount == items.size();
    updateSelectAllState(isAllSelect);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Built here, after onViewCreated and onAttach, because it needs the recycler view and the
    // provider.
    adapter = new XBaseAdapter(getContext(), items);
    adapter.register(ItemAudio.class, SelectPhoneViewHolder.class);

    recyclerView.setHasFixedSize(true);

    // Counting the items already selected restores the select-all state, for example after the
    // activity restored its selection from saved state.
    final SelectedItemCollection selectedItemCollection = selectionProvider.getSelectedItemCollection();
    adapter.setOnBindViewHolderListener(holder -> bindViewHolder(selectedItemCollection, holder));
    adapter.setOnItemClickListener((view, position) -> onItemClick(selectedItemCollection, view, position));
    if (selectedItemCollection != null) {
      int count = 0;
      for (ItemAudio item : items) {
        if (selectedItemCollection.isSelected(item)) {
          count++;
        }
      }
      setCheckedCount(count);
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Fails at attach time when the host cannot supply a selection collection.
    if (!(context instanceof SelectionProvider)) {
      throw new IllegalStateException("Context must implement SelectionProvider.");
    }
    selectionProvider = (SelectionProvider) context;
  }

  @Override
  public void onUpdate() {
  }

  @Override
  public void onClick(View v) {
    if (clickProxy == null) {
      clickProxy = new ClickMethodProxy();
    }
    // Clicks the proxy suppresses end here without touching the selection.
    if (clickProxy.debounceOnClick(MethodHookParam.newInstance("hb/music/library/local/internal/ui/MediaSelectionFragment","onClick",new Object[]{v}))) {
      return;
    }

    if (v.getId() == hb.music.library.R.id.f) {
      // Decided before any change: if every item is already checked the loop deselects them all,
      // otherwise it adds only the missing ones.
      boolean isSelectAll = checkedCount == items.size();
      // 全选
      SelectedItemCollection selectedItemCollection = selectionProvider.getSelectedItemCollection();
      if (selectedItemCollection != null) {
        for (ItemAudio item : items) {
          if (isSelectAll) {
            if (selectedItemCollection.isSelected(item)) {
              selectedItemCollection.remove(item);
            }
          } else {
            if (!selectedItemCollection.isSelected(item)) {
              selectedItemCollection.add(item);
            }
          }
        }
      }
      // 修改UI
      if (isSelectAll) {
        // Set directly rather than through setCheckedCount, so the state is recomputed below. With
        // 5 items all checked this gives 0 and select-all off; with 2 of 5 checked it gives 5 and
        // select-all on.
        checkedCount = 0;
      } else {
        checkedCount = items.size();
      }
      isSelectAll = checkedCount == items.size();
      updateSelectAllState(isSelectAll);

      // Any row's icon may have changed, so the whole list rebinds.
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 选择提供程序
   */
  public interface SelectionProvider {
    /**
     * Returns the collection shared by the host and this fragment; onActivityCreated and onClick
     * check it for null before counting or toggling.
     */
    SelectedItemCollection getSelectedItemCollection();
  }
}
