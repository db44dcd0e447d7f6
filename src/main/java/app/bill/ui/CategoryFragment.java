/*
 * Category picker built in code: onCreateView makes a four-column RecyclerView and onViewCreated
 * ties it to the activity-scoped BillViewModel, whose categoryList feeds the adapter, whose
 * selectedCategory redraws the highlight, and whose recordType goes to a ResultObserver.
 */
package app.bill.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yinhe.qingbiantong.R;

import java.util.ArrayList;
import java.util.List;

import app.bill.BillViewModel;
import app.bill.entity.Category;
import app.camera.listener.ResultObserver;

/** A grid of the categories of the current record type; tapping one selects it. */
public class CategoryFragment extends Fragment {
    public BillViewModel viewModel;
    public List<Category> expendCategories;
    public List<Category> incomeCategories;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        adapter = new CategoryAdapter();
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoped to the activity, so the selection is the same object the hosting screen reads.
        viewModel = new ViewModelProvider(requireActivity()).get(BillViewModel.class);
        // The view lifecycle owner drops these observers when the view is destroyed, so a
        // recreated view does not add duplicates.
        viewModel.categoryList.observe(getViewLifecycleOwner(), new ResultObserver(adapter, 2));
        // Every selection change redraws all cells, since any one may gain or lose the highlight.
        viewModel.selectedCategory.observe(getViewLifecycleOwner(), category -> adapter.notifyDataSetChanged());
        viewModel.recordType.observe(getViewLifecycleOwner(), new ResultObserver(this, 3));
    }

    /**
     * Inner, not static, so it can read the fragment's viewModel, set in onViewCreated.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Category> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Category category = items.get(position);
            View view = holder.itemView;
            ImageView icon = view.findViewById(R.id.category_icon);
            icon.setImageResource(category.icon);
            icon.setColorFilter(category.color);
            ((TextView) view.findViewById(R.id.category_name)).setText(category.name);
            // Compared by reference: only the very object from items lights up at alpha 1, while
            // an equal copy from another query stays at 0.4.
            view.setAlpha(category == viewModel.selectedCategory.getValue() ? 1f : 0.4f);
            // Setting the value triggers the selectedCategory observer, which redraws the grid.
            view.setOnClickListener(v -> viewModel.selectedCategory.setValue(category));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
