package lib.lannovik.learning;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import java.util.Arrays;

import lib.lannovik.category.SelectCategoryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a category (job 3): the category screen returns its choice under the "result" extra, which
 * LearnFragment's contract reads back; the study order (first category first) and the learn level survive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectCategoryResultTest {

    private static SelectCategoryResult roundTrip(SelectCategoryResult result) {
        Intent data = new Intent().putExtra("result", result);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        back.setExtrasClassLoader(SelectCategoryResult.class.getClassLoader());
        return back.getParcelableExtra("result", SelectCategoryResult.class);
    }

    @Test
    public void studyChoiceKeepsOrderAndProgressFlag() {
        SelectCategoryResult.Study back = (SelectCategoryResult.Study) roundTrip(
                new SelectCategoryResult.Study(Arrays.asList(800, 50, 100), true));
        assertEquals(Arrays.asList(800, 50, 100), back.getCategoryIds());
        assertEquals(true, back.getSrsType());
    }

    @Test
    public void learnLevelChoiceKeepsLevel() {
        SelectCategoryResult.LearnLevel back = (SelectCategoryResult.LearnLevel) roundTrip(new SelectCategoryResult.LearnLevel(2));
        assertEquals(2, back.getLevel());
    }
}
