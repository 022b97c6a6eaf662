package app.survey;

import com.valtevel.woworker.utils.exceptions.HappyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A survey request that fails once no screen is attached. */
@RunWith(RobolectricTestRunner.class)
public class SurveyModelTest {

    @Test
    public void aFailureWithoutAScreenIsDropped() {
        new SurveyModel(RuntimeEnvironment.getApplication()).failureCall(new HappyException("down"));
    }
}
