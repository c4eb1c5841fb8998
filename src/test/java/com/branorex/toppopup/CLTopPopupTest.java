/*
 * Checks the popup end to end under Robolectric: each test builds a popup with three rows, the
 * third editable, anchored to a Button, then inspects the row views it shows. The test class is
 * itself the item listener. It records click positions as Integers and typed text as Strings in
 * one list, so each assertion on reports checks both which callbacks fired and in what order. Rows
 * are reached by their index in the popup's content view, which matches the order in which show
 * added them.
 */
package com.branorex.toppopup;

import static org.junit.Assert.*;

import android.R.color;
import android.R.drawable;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.branorex.toppopup.adapter.CLBasePopupAdapter;
import com.branorex.toppopup.adapter.CLTopPopupAdapter;
import com.branorex.toppopup.model.CLModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Robolectric's default display is mdpi, so dp and sp equal px. */
@RunWith(RobolectricTestRunner.class)
public class CLTopPopupTest implements CLBasePopupAdapter.OnItemListener {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Button anchor = new Button(activity);
    private final List<Object> reports = new ArrayList<>();
    private CLTopPopup popup;

    private void show(CLTopPopup.TextBuilder builder, CLTopPopup.LeftEndTextBuilder end, int selectIndex) {
        // The anchor must be in a window before showAsDropDown can use it, so it becomes the
        // activity's content first.
        activity.setContentView(anchor);
        // The third model is editable with a limit of 5; the tests expect its name as the hint and
        // typed text cut to five characters.
        List<CLModel> rows = Arrays.asList(new CLModel("A"), new CLModel("B"), new CLModel("C", true, 5));
        popup = new CLTopPopup(activity, builder, end, rows, selectIndex, this);
        popup.show(anchor);
    }

    @Override
    public void onItemClick(int position) {
        reports.add(position);
    }

    @Override
    public void onItemInputText(String text) {
        reports.add(text);
    }

    private View row(int i) {
        return ((ViewGroup) popup.getContentView()).getChildAt(i);
    }

    private EditText text(int i) {
        // Every row's text view is an EditText, also on rows that are not editable.
        return row(i).findViewById(R.id.cl_toppopup_adapter_textview);
    }

    private int line(int i) {
        return row(i).findViewById(R.id.cl_toppopup_adapter_line).getVisibility();
    }

    @Test
    public void showListsOneRowPerModel() {
        show(new CLTopPopup.TextBuilder(), null, -1);
        assertTrue(popup.isShowing());
        assertEquals(3, ((ViewGroup) popup.getContentView()).getChildCount());
        assertEquals("A", text(0).getText().toString());
        assertEquals("B", text(1).getText().toString());
        // The default height of 45 arrives as 45 px because the display is mdpi.
        assertEquals(45, text(1).getLayoutParams().height);
    }

    @Test
    public void rowStyleFollowsTheTextBuilder() {
        show(new CLTopPopup.TextBuilder().setTextLeft(true).setShowLine(false)
                .setNormalBgColor(color.white).setSelectBgColor(color.holo_blue_dark)
                .setNormalTextColor(color.holo_green_dark).setSelectTextColor(color.holo_red_dark)
                .setNormalDrawable(drawable.star_off).setSelectDrawable(drawable.star_on), null, 0);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, text(1).getGravity());
        assertEquals(View.GONE, line(1));
        // Row 0 is selected and shows the select text color; row 1 shows the normal one.
        assertEquals(0xffcc0000, text(0).getCurrentTextColor());
        assertEquals(0xff669900, text(1).getCurrentTextColor());
        // The background is a selector, so getCurrent gives the drawable for the row's present
        // state.
        assertEquals(0xff0099cc, ((ColorDrawable) row(0).getBackground().getCurrent()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(1).getBackground().getCurrent()).getColor());
        // Slot 2 holds the end drawable, set here because both drawable ids are given.
        assertNotNull(text(1).getCompoundDrawables()[2]);
    }

    @Test
    public void endBuilderStylesTheLastRow() {
        show(new CLTopPopup.TextBuilder(),
                new CLTopPopup.LeftEndTextBuilder().setHeight(60).setTextColor(color.holo_red_dark), -1);
        // With an end builder, the last row loses its divider while the others keep theirs.
        assertEquals(View.GONE, line(2));
        assertEquals(View.VISIBLE, line(1));
        assertEquals(60, text(2).getLayoutParams().height);
        text(2).performClick();
        // Clicking the last row leaves the end builder's color in place.
        assertEquals(0xffcc0000, text(2).getCurrentTextColor());
    }

    @Test
    public void clickPicksTheRowAndClearsTheOneBefore() {
        show(new CLTopPopup.TextBuilder(), null, 0);
        text(1).performClick();
        // Only the click is reported, as position 1; no text callback fires.
        assertEquals(Arrays.asList(1), reports);
        assertTrue(text(1).isSelected() && row(1).isSelected());
        assertFalse(text(0).isSelected() || row(0).isSelected());
    }

    @Test
    public void typingIntoTheEditableRowIsReportedAndCut() {
        show(new CLTopPopup.TextBuilder(), null, -1);
        assertEquals("C", text(2).getHint().toString());
        assertEquals("", text(2).getText().toString());
        text(2).setText("abcdefgh");
        // Eight typed characters give a single report holding the first five.
        assertEquals(Arrays.asList("abcde"), reports);
    }

    @Test
    public void aReusedRowIsBoundAfresh() {
        // The adapter is driven directly so that row 0's view can be passed back as convertView
        // for the editable row 1, with a null parent.
        CLTopPopupAdapter adapter = new CLTopPopupAdapter(activity, new CLTopPopup.TextBuilder(),
                Arrays.asList(new CLModel("A"), new CLModel("C", true, 5)), 0);
        adapter.setOnItemListener(this);
        View row = adapter.getView(0, null, null);
        EditText tv = row.findViewById(R.id.cl_toppopup_adapter_textview);
        adapter.getView(1, row, null);
        // Rebinding clears the selection left from row 0, makes the text editable, empties it and
        // wires the listener.
        assertFalse(row.isSelected());
        assertTrue(tv.isFocusableInTouchMode() && tv.getText().length() == 0);
        tv.setText("x");
        assertEquals(Arrays.asList("x"), reports);
    }

    @Test
    public void selectIndexStartsSelectedAndTakesEffectAtTheNextShow() {
        show(new CLTopPopup.TextBuilder(), null, 1);
        assertTrue(text(1).isSelected() && row(1).isSelected());
        // Dismissing and showing again rebuilds the rows, which is when the new index appears.
        popup.dismiss();
        popup.setSelectIndex(0);
        popup.show(anchor);
        assertTrue(text(0).isSelected() && row(0).isSelected());
        assertFalse(text(1).isSelected());
    }

    @Test
    public void halfSetPairsAndNoEndBuilderKeepTheDefaults() {
        // Each pair gets only one of its two values, so none of the pairs is applied.
        show(new CLTopPopup.TextBuilder().setNormalBgColor(color.holo_blue_dark)
                .setSelectTextColor(color.holo_red_dark).setNormalDrawable(drawable.star_off), null, 0);
        assertEquals(Color.BLACK, text(0).getCurrentTextColor());
        assertEquals(Color.GRAY, text(1).getCurrentTextColor());
        // A plain ColorDrawable, not a selector, because the background pair is incomplete.
        assertEquals(Color.WHITE, ((ColorDrawable) row(1).getBackground()).getColor());
        assertNull(text(1).getCompoundDrawables()[2]);
        // Without an end builder the last row takes the normal style
        assertEquals(View.VISIBLE, line(2));
        assertEquals(Color.GRAY, text(2).getCurrentTextColor());
    }
}
