/*
 * Fragment that shows the scan results held by the activity-scoped MediaScanViewModel as a
 * multi-choice list. The two observers merge images then videos into items. Each tap rebuilds
 * selectedFiles from the checked positions. The delete and recover actions work on that selection,
 * then clear the choices. The long-press action opens a details screen through MediaFiles.open.
 */
package app.handlers;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ToolClickListener;

import com.yinhe.qingbiantong.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures and videos the activity's scan found; checked ones can be recovered or deleted.
 */
public class FileListFragment extends Fragment {
    /**
     * Backs the adapter directly, so every change must be followed by notifyDataSetChanged.
     */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public final ArrayList<MediaItem> selectedFiles = new ArrayList<>();
    /**
     * The last list of each kind. Either observer can then redraw both kinds while only one has
     * changed.
     */
    private ArrayList<MediaItem> images = new ArrayList<>(), videos = new ArrayList<>();
    public ListView listView;
    public TextView countView;
    public ArrayAdapter<MediaItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_file_list, container, false);
        countView = root.findViewById(R.id.media_count);
        listView = root.findViewById(R.id.file_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter shows each MediaItem through its toString.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, items);
        listView.setAdapter(adapter);
        // The selection is reread on every tap, so selectedFiles always matches the checks on
        // screen.
        listView.setOnItemClickListener((parent, view, position, id) -> readSelection());
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            MediaFiles.open(requireActivity(), items.get(position));
            return true;
        });
        // Recovery is dispatched through ToolClickListener with this fragment and action 20.
        root.findViewById(R.id.recover_button).setOnClickListener(new ToolClickListener(this, 20));
        root.findViewById(R.id.delete_button).setOnClickListener(v -> {
            // An empty selection only shows a toast and deletes nothing.
            if (selectedFiles.isEmpty()) Toast.makeText(requireContext(), "请至少选中一个文件", Toast.LENGTH_SHORT).show();
            else processSelectedFiles(true);
        });
        MediaScanViewModel viewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        // The assignment inside the call stores the new list before show runs. Each observer thus
        // keeps the other kind's last list.
        viewModel.images.observe(getViewLifecycleOwner(), list -> show(images = list, videos));
        viewModel.videos.observe(getViewLifecycleOwner(), list -> show(images, videos = list));
        return root;
    }

    private void show(ArrayList<MediaItem> images, ArrayList<MediaItem> videos) {
        items.clear();
        items.addAll(images);
        items.addAll(videos);
        // Positions change when the lists are merged again, so old checks are dropped before the
        // selection is reread.
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        readSelection();
        countView.setText("图片 " + images.size() + " 个，视频 " + videos.size() + " 个");
    }

    private void readSelection() {
        selectedFiles.clear();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            // SparseBooleanArray.get gives false for positions it never recorded, so unchecked
            // rows are skipped.
            if (checked.get(i)) selectedFiles.add(items.get(i));
        }
    }

    /** Deletes the checked files, or copies them to Pictures/恢复 when delete is false. */
    public void processSelectedFiles(boolean delete) {
        // Counts only successes. Example: 3 selected with 2 files deleted shows a toast with 2.
        int done = 0;
        for (MediaItem item : selectedFiles) {
            if (delete ? new File(item.path).delete() : MediaFiles.recover(requireActivity(), item.path) != null) done++;
            // items is a separate list from selectedFiles, so removing from it during this loop is
            // allowed.
            if (delete) items.remove(item);
        }
        // Positions are stale after removals. The choices are cleared and the selection reread,
        // which leaves selectedFiles empty.
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        readSelection();
        Toast.makeText(requireContext(), (delete ? "已删除 " : "已恢复到 Pictures/恢复：") + done + " 个文件", Toast.LENGTH_SHORT).show();
    }
}
