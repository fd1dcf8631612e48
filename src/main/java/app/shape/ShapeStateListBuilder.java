package app.shape;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;

import biz.talronix.imageconverter.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tasks.ValueTask;

/**
 * Parses the items of a state list xml resource into state sets and the values that go with them.
 */
public final class ShapeStateListBuilder {
    /**
     * The next available insertion point into the {@link #stateSets} and {@link #values} arrays.
     */
    public int count;
    /**
     * The state sets accepted by the corresponding {@link #values}.
     */
    public int[][] stateSets;
    /** The values to apply depending on the corresponding {@link #stateSets}. */
    public ValueTask[] values;
    /**
     * The value of the first item, or of the last item without states.
     */
    public ValueTask defaultValue;

    /**
     * Reads the items of the state list from the given {@code parser}.
     */
    public final void parseItems(
            Context context,
            XmlResourceParser parser,
            AttributeSet set,
            Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items sit one level below the tag the parser is on. stateSets and values must already be
        // allocated, because their length is read before they grow.
        int depth = parser.getDepth() + 1;

        while (true) {
            int type = parser.next();

            if (type == XmlPullParser.END_DOCUMENT
                    || (parser.getDepth() < depth && type == XmlPullParser.END_TAG)) {
                // End of the state list
                break;
            }

            if (type != XmlPullParser.START_TAG
                    || parser.getDepth() > depth
                    || !parser.getName().equals("item")) {
                // Unknown child
                continue;
            }

            // Inside an item

            Resources resources = context.getResources();
            TypedArray a;
            if (theme == null) {
                a = resources.obtainAttributes(set, styleable.ShapeStyleable.SIZE_STATE_ITEM);
            } else {
                a = theme.obtainStyledAttributes(set, styleable.ShapeStyleable.SIZE_STATE_ITEM, 0, 0);
            }

            // Stays null if the first attribute is unset or is neither a dimension nor a fraction.
            DimensionValue obj = null;
            TypedValue objPeek = a.peekValue(0);
            if (objPeek != null) {
                int objType = objPeek.type;
                if (objType == TypedValue.TYPE_DIMENSION) {
                    int objData = objPeek.data;
                    DisplayMetrics displayMetrics = a.getResources().getDisplayMetrics();
                    // Converted to whole pixels now using the display metrics. For example 8dp at
                    // density 2 gives 16.
                    int v = TypedValue.complexToDimensionPixelSize(objData, displayMetrics);
                    obj = new DimensionValue(2, v);
                } else if (objType == TypedValue.TYPE_FRACTION) {
                    // With base and parent base both 1, the fraction is kept as written. For
                    // example 50% gives 0.5.
                    float v = objPeek.getFraction(1f, 1f);
                    obj = new DimensionValue(1, v);
                }
            }
            a.recycle();

            int[] iArr = new int[set.getAttributeCount()];
            int k = 0;

            for (int j = 0; j < iArr.length; j++) {
                int attr = set.getAttributeNameResource(j);
                // widthChange carries the value, not a state. Every other attribute becomes a
                // state, negated when its value is false.
                if (attr != R.attr.widthChange) {
                    iArr[k++] = set.getAttributeBooleanValue(j, false) ? attr : -attr;
                }
            }
            iArr = StateSet.trimStateSet(iArr, k);
            ValueTask widthChange = new ValueTask(19, false);
            widthChange.value = obj;

            // Store parsed values

            if (count == 0 || iArr.length == 0) {
                // The first item, or an item without states, becomes the default
                defaultValue = widthChange;
            }

            // Both arrays grow together so that stateSets and values stay index-aligned. For
            // example, at count 10 both become 20 long.
            if (count >= stateSets.length) {
                // Grow array by 10 slots when capacity has been reached
                int i2 = count + 10;
                int[][] iArr2 = new int[i2][];
                System.arraycopy(stateSets, 0, iArr2, 0, count);
                stateSets = iArr2;

                ValueTask[] grownValues = new ValueTask[i2];
                System.arraycopy(values, 0, grownValues, 0, count);
                values = grownValues;
            }
            // Add the parsed entry
            stateSets[count] = iArr;
            values[count] = widthChange;
            count++;
        }
    }
}
