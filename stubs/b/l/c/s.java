// Stand-in for the shrunk RecyclerView-like list view of the support library (b.l.c.s).
// A small working list: one holder per position, created by the adapter, bound and re-bound on notify.
package b.l.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike RecyclerView, which creates holders only for the rows on screen and recycles them, this
 * list makes and keeps one holder per position, so holders always matches the adapter's count
 * after a rebuild.
 */
public class s extends ScrollView {

    public final LinearLayout items;
    public final List<z> holders = new ArrayList<>();
    public final List<q> scrollListeners = new ArrayList<>();
    public final m layoutManager = new m();
    public e adapter;
    public int pendingPosition = -1;

    public s(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(e adapter) {
        if (this.adapter != null) {
            this.adapter.dataSource.lists.remove(this);
        }
        this.adapter = adapter;
        items.removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.dataSource.lists.add(this);
            rebuild();
        }
    }

    public m getLayoutManager() {
        return layoutManager;
    }

    public void a(q listener) {
        scrollListeners.add(listener);
    }

    public void d(int position) {
        layoutManager.scrollTo(position);
    }

    // Creates holders up to the adapter's count, drops the extra ones and binds every position.
    public void rebuild() {
        int count = adapter.a();
        while (holders.size() > count) {
            items.removeView(holders.remove(holders.size() - 1).a_3);
        }
        while (holders.size() < count) {
            z holder = adapter.a(items, 0);
            holders.add(holder);
            items.addView(holder.a_3);
        }
        rebind(0, count);
    }

    public void rebind(int start, int count) {
        if (holders.size() != adapter.a()) { // the item count changed: laid out anew, as the list re-reads it
            rebuild();
            return;
        }
        for (int i = Math.max(start, 0); i < start + count && i < holders.size(); i++) {
            z holder = holders.get(i);
            holder.position = i;
            adapter.a(holder, i);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0 && pendingPosition < holders.size()) {
            scrollTo(0, holders.get(pendingPosition).a_3.getTop());
        }
        pendingPosition = -1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (q listener : scrollListeners) {
            listener.a(this, 0);
        }
    }

    /** The list's layout manager: scrolls a position to the top once the items are laid out. */
    public class m {
        public void scrollTo(int position) {
            pendingPosition = position;
            requestLayout();
        }
    }

    /** Scroll listener: told the scroll state (0 idle) whenever the list scrolls. */
    public abstract static class q {
        public void a(s list, int newState) {
        }
    }

    /** Adapter: a() item count, a(ViewGroup, int) creates a holder, a(z, int) binds it. */
    public abstract static class e {
        public final f dataSource = new f();

        public abstract int a();

        public abstract z a(ViewGroup parent, int viewType);

        public abstract void a(z holder, int position);

        public void refreshItem(int position) {
            dataSource.a(position, 1);
        }
    }

    /** The adapter's observer: tells the lists showing it to re-bind a range or rebuild all. */
    public static class f {
        public final List<s> lists = new ArrayList<>();

        public void a(int start, int count) {
            for (s list : lists) {
                list.rebind(start, count);
            }
        }

        public void reload() {
            for (s list : lists) {
                list.rebuild();
            }
        }
    }

    /** Holder of one item view (a_3); c() is the position it is bound to. */
    public abstract static class z {
        public final View a_3;
        public int position = -1;

        public z(View itemView) {
            a_3 = itemView;
        }

        public int c() {
            return position;
        }
    }
}
