/*
 * Lists the saved reminders from the Room database in a vertical RecyclerView. It shows an
 * empty-state layout when there are none. The list is rebuilt from the database every time the
 * fragment resumes, so changes made elsewhere show up on return.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.ReminderAdapter;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Alarm;

import java.util.ArrayList;
import java.util.List;

public class ReminderFragment extends Fragment {

    RecyclerView rv;
    LinearLayout layoutEmptySpace;
    RoomDb database;
    List<Alarm> alarms = new ArrayList<>();

    public ReminderFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment gets an empty arguments Bundle.
     */
    public static ReminderFragment newInstance(String param1, String param2) {
        ReminderFragment fragment = new ReminderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_riminder, container, false);
        rv = view.findViewById(R.id.rv);
        layoutEmptySpace = view.findViewById(R.id.layoutEmptySpace);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    /**
     * The alarms list is reused: it is cleared and then refilled from getAllAlarms(), so results
     * never pile up across resumes. A new layout manager and adapter are attached on each call.
     */
    void updateList() {
        alarms.clear();
        database = RoomDb.getInstance(getContext());
        alarms.addAll(database.repoDao().getAllAlarms());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The cast relies on alarms being the ArrayList created at the field declaration, which
        // clear() and addAll() keep as the same object.
        rv.setAdapter(new ReminderAdapter(getContext(), (ArrayList<Alarm>) alarms));
        // With 0 alarms the empty-space layout shows; with 1 or more it is hidden.
        if (alarms != null && alarms.size() > 0) {
            layoutEmptySpace.setVisibility(View.GONE);
        } else {
            layoutEmptySpace.setVisibility(View.VISIBLE);
        }
    }
}
