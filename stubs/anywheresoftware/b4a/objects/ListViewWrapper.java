// Stand-in for the B4A runtime class ListViewWrapper: two-line rows; a click raises <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<HashMap<String, Object>> rows = new ArrayList<>();

    public void Initialize(final BA ba, String eventName) {
        setObject(new ListView(ba.context));
        innerInitialize(ba, eventName);
        getObject().setAdapter(new SimpleAdapter(ba.context, rows, android.R.layout.simple_list_item_2,
                new String[] { "text1", "text2" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        final String itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
        // Only the click is wired here; B4A's ListView also raises <event>_itemlongclick on a long
        // press, which this stub never does.
        getObject().setOnItemClickListener(
                (parent, view, position, id) -> ba.raiseEvent(this, itemClick, position, rows.get(position).get("value")));
    }

    public void AddTwoLines2(String text1, String text2, Object returnValue) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("text1", text1);
        row.put("text2", text2);
        row.put("value", returnValue);
        rows.add(row);
        ((SimpleAdapter) getObject().getAdapter()).notifyDataSetChanged();
    }
}
