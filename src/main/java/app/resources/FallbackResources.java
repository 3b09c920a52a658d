/*
 * Combines two Resources objects behind a single Resources. Each overridden lookup goes to primary
 * first, and a Resources.NotFoundException from primary sends the same call with the same
 * arguments to fallback. When fallback also lacks the resource, its exception reaches the caller.
 * Other exceptions from primary are not retried, except in the two bundle-parsing methods, which
 * retry on any Exception. The base class is built on primary's assets, display metrics and
 * configuration, so inherited methods that are not overridden see only primary. getIdentifier and
 * getText with a default also turn to fallback on primary's not-found return values, not just on
 * exceptions.
 */
package app.resources;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.content.res.loader.ResourcesLoader;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.RequiresApi;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Resolves resources from the primary resources first and falls back to the other ones when not found.
 */
public final class FallbackResources extends Resources {

    /**
     * Asked only after primary has failed to supply a value.
     */
    public final Resources fallback;
    /**
     * Answers first for every overridden call.
     */
    public final Resources primary;

    /**
     * Arguments come in the order fallback, then primary; swapping them reverses which side wins.
     * primary must be non-null, because its assets are read before the fields are assigned.
     */
    public FallbackResources(final Resources fallback, final Resources primary) {
        super(primary.getAssets(), primary.getDisplayMetrics(), primary.getConfiguration());
        this.fallback = fallback;
        this.primary = primary;
    }

    @RequiresApi(api = 30)
    @Override
    public final void addLoaders(final ResourcesLoader... array) {
        // Loaders reach fallback only if primary throws NotFoundException, so in normal use
        // fallback never receives them.
        try {
            this.primary.addLoaders(array);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.addLoaders(array);
        }
    }

    @Override
    public final XmlResourceParser getAnimation(final int id) {
        // If fallback lacks the animation id as well, fallback's NotFoundException propagates to
        // the caller.
        try {
            return this.primary.getAnimation(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getAnimation(id);
        }
    }

    @Override
    public final boolean getBoolean(final int id) {
        // When both sides define the id, primary's value wins.
        try {
            return this.primary.getBoolean(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getBoolean(id);
        }
    }

    @Override
    public final int getColor(final int id) {
        // A color defined in both resources comes from primary.
        try {
            return this.primary.getColor(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getColor(id);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public final int getColor(final int id, final Theme theme) {
        try {
            return this.primary.getColor(id, theme);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getColor(id, theme);
        }
    }

    @Override
    public final ColorStateList getColorStateList(final int id) {
        // The color state list comes from the first side that has the id; the two sides are never
        // merged.
        try {
            return this.primary.getColorStateList(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getColorStateList(id);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public final ColorStateList getColorStateList(final int id, final Theme theme) {
        // The theme is forwarded as given, including null, to whichever side is asked.
        try {
            return this.primary.getColorStateList(id, theme);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getColorStateList(id, theme);
        }
    }

    @Override
    public final Configuration getConfiguration() {
        try {
            return this.primary.getConfiguration();
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getConfiguration();
        }
    }

    @Override
    public final float getDimension(final int id) {
        // The dimension is converted with the display metrics of whichever Resources answers.
        try {
            return this.primary.getDimension(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDimension(id);
        }
    }

    @Override
    public final int getDimensionPixelOffset(final int id) {
        // An offset from fallback is computed with fallback's own display metrics, which can
        // differ from primary's.
        try {
            return this.primary.getDimensionPixelOffset(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDimensionPixelOffset(id);
        }
    }

    @Override
    public final int getDimensionPixelSize(final int id) {
        // Rounding to whole pixels happens inside the Resources that answers, with its own
        // metrics.
        try {
            return this.primary.getDimensionPixelSize(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDimensionPixelSize(id);
        }
    }

    @Override
    public final DisplayMetrics getDisplayMetrics() {
        try {
            return this.primary.getDisplayMetrics();
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDisplayMetrics();
        }
    }

    @Override
    public final Drawable getDrawable(final int id) {
        try {
            return this.primary.getDrawable(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDrawable(id);
        }
    }

    @Override
    public final Drawable getDrawable(final int id, final Theme theme) {
        try {
            return this.primary.getDrawable(id, theme);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDrawable(id, theme);
        }
    }

    @Override
    public final Drawable getDrawableForDensity(final int id, final int density) {
        try {
            return this.primary.getDrawableForDensity(id, density);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDrawableForDensity(id, density);
        }
    }

    @Override
    public final Drawable getDrawableForDensity(final int id, final int density, final Theme theme) {
        try {
            return this.primary.getDrawableForDensity(id, density, theme);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getDrawableForDensity(id, density, theme);
        }
    }

    @RequiresApi(api = 29)
    @Override
    public final float getFloat(final int id) {
        // Marked for API 29 like the base method; fallback is tried only after NotFoundException.
        try {
            return this.primary.getFloat(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getFloat(id);
        }
    }

    @NonNull
    @RequiresApi(api = 26)
    @Override
    public final Typeface getFont(final int id) {
        // Marked for API 26; a font missing from primary is loaded from fallback's resources.
        try {
            return this.primary.getFont(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getFont(id);
        }
    }

    @Override
    public final float getFraction(final int id, final int base, final int pbase) {
        // base and pbase go to both attempts, so either side scales the fraction with the same
        // inputs.
        try {
            return this.primary.getFraction(id, base, pbase);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getFraction(id, base, pbase);
        }
    }

    @Override
    public final int getIdentifier(final String name, final String defType, final String defPackage) {
        try {
            final int identifier = this.primary.getIdentifier(name, defType, defPackage);
            return identifier != 0 ? identifier : this.fallback.getIdentifier(name, defType, defPackage);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getIdentifier(name, defType, defPackage);
        }
    }

    @NonNull
    @Override
    public final int[] getIntArray(final int id) {
        try {
            return this.primary.getIntArray(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getIntArray(id);
        }
    }

    @Override
    public final int getInteger(final int id) {
        // A NotFoundException for an integer in primary moves the lookup to fallback.
        try {
            return this.primary.getInteger(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getInteger(id);
        }
    }

    @Override
    public final XmlResourceParser getLayout(final int id) {
        // The layout parser reads from the resources of whichever side answered.
        try {
            return this.primary.getLayout(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getLayout(id);
        }
    }

    @Override
    public final Movie getMovie(final int id) {
        // The movie is decoded by the side that holds the id.
        try {
            return this.primary.getMovie(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getMovie(id);
        }
    }

    @NonNull
    @Override
    public final String getQuantityString(final int id, final int quantity) {
        // The plural form for quantity is chosen by the side that supplies the string.
        try {
            return this.primary.getQuantityString(id, quantity);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getQuantityString(id, quantity);
        }
    }

    @NonNull
    @Override
    public final String getQuantityString(final int id, final int quantity, final Object... array) {
        // Format arguments are applied by whichever side supplies the plural string.
        try {
            return this.primary.getQuantityString(id, quantity, array);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getQuantityString(id, quantity, array);
        }
    }

    @NonNull
    @Override
    public final CharSequence getQuantityText(final int id, final int quantity) {
        // Plural text without formatting follows the same order.
        try {
            return this.primary.getQuantityText(id, quantity);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getQuantityText(id, quantity);
        }
    }

    @Override
    public final String getResourceEntryName(final int id) {
        // An id known to primary is named by primary; fallback names it only after a
        // NotFoundException.
        try {
            return this.primary.getResourceEntryName(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getResourceEntryName(id);
        }
    }

    @Override
    public final String getResourceName(final int id) {
        // Full resource names follow the same order as entry names.
        try {
            return this.primary.getResourceName(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getResourceName(id);
        }
    }

    @Override
    public final String getResourcePackageName(final int id) {
        // Package names are taken from primary whenever primary knows the id.
        try {
            return this.primary.getResourcePackageName(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getResourcePackageName(id);
        }
    }

    @Override
    public final String getResourceTypeName(final int id) {
        // Type names are resolved the same way.
        try {
            return this.primary.getResourceTypeName(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getResourceTypeName(id);
        }
    }

    @NonNull
    @Override
    public final String getString(final int id) {
        try {
            // Primary's text is returned whenever primary defines the id.
            return this.primary.getString(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getString(id);
        }
    }

    @NonNull
    @Override
    public final String getString(final int id, final Object... array) {
        try {
            // Format arguments go to both attempts. An exception from primary other than
            // NotFoundException, such as a format error, is not retried.
            return this.primary.getString(id, array);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getString(id, array);
        }
    }

    @NonNull
    @Override
    public final String[] getStringArray(final int id) {
        try {
            // String arrays are taken whole from one side.
            return this.primary.getStringArray(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getStringArray(id);
        }
    }

    @NonNull
    @Override
    public final CharSequence getText(final int id) {
        try {
            // Styled text is returned as primary stores it when primary has the id.
            return this.primary.getText(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getText(id);
        }
    }

    @NonNull
    @Override
    public final CharSequence getText(final int id, final CharSequence charSequence) {
        try {
            // Primary returns the default object itself when the id is missing, so an identical
            // reference counts as not found and fallback is asked. If fallback misses too, the
            // same default object comes back.
            final CharSequence text = this.primary.getText(id, charSequence);
            return text != charSequence ? text : this.fallback.getText(id, charSequence);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getText(id, charSequence);
        }
    }

    @NonNull
    @Override
    public final CharSequence[] getTextArray(final int id) {
        try {
            // Text arrays come whole from one side.
            return this.primary.getTextArray(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getTextArray(id);
        }
    }

    @Override
    public final void getValue(final int id, final TypedValue typedValue, final boolean resolveRefs) {
        try {
            // The TypedValue is filled in place by whichever side finds the id.
            this.primary.getValue(id, typedValue, resolveRefs);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.getValue(id, typedValue, resolveRefs);
        }
    }

    @Override
    public final void getValue(final String name, final TypedValue typedValue, final boolean resolveRefs) {
        try {
            // The name-based lookup follows the same order as the id-based one.
            this.primary.getValue(name, typedValue, resolveRefs);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.getValue(name, typedValue, resolveRefs);
        }
    }

    @Override
    public final void getValueForDensity(final int id, final int density, final TypedValue typedValue, final boolean resolveRefs) {
        try {
            // The density argument and the target TypedValue go to both attempts unchanged.
            this.primary.getValueForDensity(id, density, typedValue, resolveRefs);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.getValueForDensity(id, density, typedValue, resolveRefs);
        }
    }

    @Override
    public final XmlResourceParser getXml(final int id) {
        try {
            // The XML parser reads from the side that had the id.
            return this.primary.getXml(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.getXml(id);
        }
    }

    @Override
    public final TypedArray obtainAttributes(final AttributeSet set, final int[] array) {
        try {
            // Attributes in the set are resolved by primary unless primary throws
            // NotFoundException.
            return this.primary.obtainAttributes(set, array);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.obtainAttributes(set, array);
        }
    }

    @NonNull
    @Override
    public final TypedArray obtainTypedArray(final int id) {
        try {
            // The returned TypedArray comes from exactly one of the two sides.
            return this.primary.obtainTypedArray(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.obtainTypedArray(id);
        }
    }

    @Override
    public final InputStream openRawResource(final int id) {
        try {
            // The stream reads from whichever side has the raw resource.
            return this.primary.openRawResource(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.openRawResource(id);
        }
    }

    @Override
    public final InputStream openRawResource(final int id, final TypedValue typedValue) {
        try {
            // The TypedValue describes the resource on the side that opened it.
            return this.primary.openRawResource(id, typedValue);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.openRawResource(id, typedValue);
        }
    }

    @Override
    public final AssetFileDescriptor openRawResourceFd(final int id) {
        try {
            // The descriptor refers to the file of the side that answered.
            return this.primary.openRawResourceFd(id);
        }
        catch (Resources.NotFoundException ex) {
            return this.fallback.openRawResourceFd(id);
        }
    }

    @Override
    public final void parseBundleExtra(final String tagName, final AttributeSet set, final Bundle bundle) {
        try {
            // Any Exception from primary triggers the fallback attempt, not only
            // NotFoundException. An XmlPullParserException from fallback is logged and the method
            // returns normally.
            this.primary.parseBundleExtra(tagName, set, bundle);
        }
        catch (Exception ex) {
            try {
                this.fallback.parseBundleExtra(tagName, set, bundle);
            }
            catch (XmlPullParserException inner) {
                SdkLogUtil.e("parseBundleExtra exception:" + inner.getMessage());
            }
        }
    }

    @Override
    public final void parseBundleExtras(final XmlResourceParser xmlResourceParser, final Bundle bundle) {
        try {
            // As with parseBundleExtra, any Exception from primary leads to fallback. IOException
            // and XmlPullParserException from fallback are logged rather than thrown.
            this.primary.parseBundleExtras(xmlResourceParser, bundle);
        }
        catch (Exception ex) {
            try {
                this.fallback.parseBundleExtras(xmlResourceParser, bundle);
            }
            catch (IOException | XmlPullParserException inner) {
                SdkLogUtil.e("parseBundleExtras exception:" + inner.getMessage());
            }
        }
    }

    @RequiresApi(api = 30)
    @Override
    public final void removeLoaders(final ResourcesLoader... array) {
        // Removal mirrors addLoaders: fallback is touched only after a NotFoundException from
        // primary.
        try {
            this.primary.removeLoaders(array);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.removeLoaders(array);
        }
    }

    @Override
    public final void updateConfiguration(final Configuration configuration, final DisplayMetrics displayMetrics) {
        try {
            // In normal use only primary receives the new configuration, so fallback keeps its
            // previous one.
            this.primary.updateConfiguration(configuration, displayMetrics);
        }
        catch (Resources.NotFoundException ex) {
            this.fallback.updateConfiguration(configuration, displayMetrics);
        }
    }
}
