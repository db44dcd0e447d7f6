/*
 * Shows every record in a list fed by the activity-scoped BillViewModel. onResume queries the
 * database on a fresh thread and posts the result into allRecords, and the observer set up in
 * setupViews passes it on to the adapter. Because the view model belongs to the activity, other
 * fragments of that activity that use BillViewModel share the same data.
 */
package app.menu;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xian.bc.accounts.db.AccountsDataBase;
import com.yinhe.qingbiantong.R;

import app.bill.BillViewModel;
import app.handlers.ResultObserver;
import dao.RecordDao;

/** Every record, newest first. */
public class RecordFragment extends BaseFragment {
    public BillViewModel viewModel;
    public RecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(BillViewModel.class);
    }

    @Override
    public void setupViews() {
        RecyclerView list = rootView.findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        list.setAdapter(adapter);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // late post never reaches a list that is gone.
        viewModel.allRecords.observe(getViewLifecycleOwner(), new ResultObserver(adapter, 1));
    }

    /** Loads the records each time the list shows, so a record deleted from its details is gone. */
    @Override
    public void onResume() {
        super.onResume();
        RecordDao dao = AccountsDataBase.getInstance(requireContext()).recordDao();
        // The query runs off the main thread, and postValue hands the list back to the main thread
        // for the observer; each resume starts its own thread.
        new Thread(() -> viewModel.allRecords.postValue(dao.getAll())).start();
    }

    public static class RecordAdapter extends app.bill.adapter.RecordAdapter {
    }
}
