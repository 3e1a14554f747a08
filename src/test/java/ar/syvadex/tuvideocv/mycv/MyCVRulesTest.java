/*
 * Exercises the wizard and CV model rules without any screen: each test sets up state through
 * Preferences or JSON parsed with Gson, calls the model and util methods directly and checks what
 * they return. The step test puts a Configuration into Preferences before it builds a MyCVContext,
 * and the CV test puts a TaxonomiesList there before it builds a MyCV, so in each case the setup
 * comes first. Two helpers serve the tests: taxonomies parses the shared TAXONOMIES array, and
 * types reads a context's steps by index until getStep gives null.
 */
package ar.syvadex.tuvideocv.mycv;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.api.model.Configuration;
import ar.syvadex.tuvideocv.api.model.JobExperience;
import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.model.ContactData;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.model.TaxonomiesList;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.CONTACT_DATA;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.EDUCATION_DATA;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.EFFECTS;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.EXPERIENCE_DATA;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.INITIAL_QUESTIONS;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.MAIN_DATA;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.START_RECORDING;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.VIDEO_QUESTION;
import static ar.syvadex.tuvideocv.model.MyCVStep.StepType.VIDEO_QUESTIONS_REVIEW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the CV tab and the video-CV wizard: wizard steps, CV and user conversions, dates, taxonomy lists. */
public class MyCVRulesTest extends AppTest {

    /**
     * Six taxonomies in one array, shared by two tests through taxonomies(): gender appears twice,
     * first with term 31 and then with 32, so the later-wins rule can be checked, and colors is a
     * key that none of the getters under test return.
     */
    private static final String TAXONOMIES = "[{\"key\":\"interestAreas\",\"terms\":[{\"id\":13,\"name\":\"Ventas\"}]},"
            + "{\"key\":\"jobPosition\",\"terms\":[{\"id\":61,\"name\":\"Vendedor\"},{\"id\":62,\"name\":\"Cajero\"}]},"
            + "{\"key\":\"gender\",\"terms\":[{\"id\":31,\"name\":\"Femenino\"}]},"
            + "{\"key\":\"educationLevel\",\"terms\":[{\"id\":41,\"name\":\"Terciario\"}]},"
            + "{\"key\":\"colors\",\"terms\":[{\"id\":99,\"name\":\"Rojo\"}]},"
            + "{\"key\":\"gender\",\"terms\":[{\"id\":32,\"name\":\"Masculino\"}]}]";

    /**
     * Steps are navigated by the index of the current step. From the two-question configuration,
     * null gives the first step (id 1), index 0 gives the step with id 2, and index 2 is
     * START_RECORDING, the last, so it has no next.
     */
    @Test
    public void contextStepsFollowTheInitialAnswersAndTheVideoQuestions() {
        // Two questions with empty answer lists are configured, so two INITIAL_QUESTIONS steps are
        // expected ahead of START_RECORDING.
        Preferences.setConfiguration(JsonUtils.getGson().fromJson(
                "{\"questions\":[{\"id\":1,\"answers\":[]},{\"id\":2,\"answers\":[]}],\"videoEnhancements\":[]}",
                Configuration.class));
        MyCVContext context = new MyCVContext();
        assertEquals(Arrays.asList(INITIAL_QUESTIONS, INITIAL_QUESTIONS, START_RECORDING), types(context));
        assertEquals(1, context.getNextStep(null).getId());
        assertEquals(2, context.getNextStep(0).getId());
        // Past the last index and below zero, getNextStep gives null rather than wrapping round to
        // the first step.
        assertNull(context.getNextStep(2));
        assertNull(context.getNextStep(-1));

        // An answer drops the video questions fetched for the previous answers.
        context.setVideoQuestions(Collections.singletonList(new VideoQuestion()));
        context.setInitialQuestionAnswer(1, 101);
        assertNull(context.getVideoQuestions());
        // Only question 1 has been answered, so the answer list holds the single value 101.
        assertEquals(Collections.singletonList(101), context.getInitialQuestionsAnswers());

        // The three create calls append in call order, taking the list to ten steps: one
        // VIDEO_QUESTION step, then VIDEO_QUESTIONS_REVIEW and EFFECTS, then the four data steps.
        context.createVideoQuestionSteps();
        context.createReviewSteps();
        context.createUserDataSteps();
        assertEquals(Arrays.asList(INITIAL_QUESTIONS, INITIAL_QUESTIONS, START_RECORDING, VIDEO_QUESTION,
                VIDEO_QUESTIONS_REVIEW, EFFECTS, MAIN_DATA, CONTACT_DATA, EDUCATION_DATA, EXPERIENCE_DATA),
                types(context));
        // After appending, each step's index still equals its position, from 0 to 9.
        for (int i = 0; i < 10; i++) {
            assertEquals(i, context.getStep(i).getIndex());
        }
        // clearStepsAfter(2) keeps indices 0 to 2 and drops the seven later steps, so
        // START_RECORDING is the last step again.
        context.clearStepsAfter(2);
        assertEquals(Arrays.asList(INITIAL_QUESTIONS, INITIAL_QUESTIONS, START_RECORDING), types(context));
        assertNull(context.getNextStep(2));

        // A video answer to a job starts recording at once and has no effects step.
        JobRequest job = new JobRequest();
        job.setId(102L);
        // A context built from a JobRequest with an id reports isVideoResponse, and after the same
        // create calls it holds only three steps, with neither initial questions nor data steps.
        MyCVContext answer = new MyCVContext(job);
        assertTrue(answer.isVideoResponse());
        answer.createVideoQuestionSteps();
        answer.createReviewSteps();
        assertEquals(Arrays.asList(START_RECORDING, VIDEO_QUESTION, VIDEO_QUESTIONS_REVIEW), types(answer));
    }

    @Test
    public void cvIsReadFromTheUserAndSentBackInTheSameForms() {
        // MyCV is built while this list is in Preferences.
        Preferences.setTaxonomies(new TaxonomiesList(taxonomies()));
        // The server form of the user: birthDate is yyyy-MM-dd, the first job ended and has
        // dd/MM/yyyy dates, and the second is marked currently and has no untilYear.
        User user = JsonUtils.getGson().fromJson("{\"id\":7,\"name\":\"Ana\",\"dni\":\"123\","
                + "\"birthDate\":\"1990-05-10\",\"gender\":[{\"id\":31,\"name\":\"Femenino\"}],"
                + "\"educationLevel\":[{\"id\":41,\"name\":\"Terciario\"}],\"wantedSalary\":\"$ 1\","
                + "\"jobExperience\":[{\"company\":\"A\",\"area\":\"Ventas\",\"jobTitle\":\"Cajero\","
                + "\"fromYear\":\"01/03/2020\",\"untilYear\":\"28/02/2023\"},"
                + "{\"company\":\"B\",\"fromYear\":\"01/04/2023\",\"currently\":true}],"
                + "\"videoCv\":{\"sourceUrl\":\"http://h/v.mp4\",\"mediaDetails\":{\"width\":360,\"height\":640}}}",
                User.class);
        MyCV cv = new MyCV(user);
        // The server date 1990-05-10 is shown on screen as 10/05/1990.
        assertEquals("10/05/1990", DateUtils.getFormatedDate(cv.getContactData().getBirthdate()));
        assertEquals("Femenino", cv.getContactData().getGender().getName());
        assertEquals("Terciario", cv.getEducationData().getStudyLevels().get(0).getName());
        // The ended job holds its title as a taxonomy object named Cajero, and its end date as
        // millis that format to 28/02/2023.
        PreviousJob ended = cv.getExperienceData().getPreviousJobs().get(0);
        assertEquals("Cajero", ended.getJobTitle().getName());
        assertEquals("28/02/2023", DateUtils.getFormatedDate(ended.getTo()));
        // Once the job is no longer current, JobExperience writes the end date back as untilYear
        // in the dd/MM/yyyy form it was read in.
        ended.setCurrently(false);
        assertEquals("28/02/2023", new JobExperience(ended).getUntilYear());
        assertTrue(cv.getExperienceData().getPreviousJobs().get(1).getCurrently());
        // The video path and the height of 640 come from videoCv and its mediaDetails.
        assertEquals("http://h/v.mp4", cv.getVideoPath());
        assertEquals(640, cv.getVideoHeight());

        // The User built from the three CV sections is serialized with the network Gson, which
        // gives the form that is sent.
        JsonObject sent = JsonUtils.getNetworkGson().toJsonTree(
                new User(cv.getContactData(), cv.getEducationData(), cv.getExperienceData())).getAsJsonObject();
        // birthDate goes back in the server form, and taxonomy fields go out as arrays of bare
        // ids: gender 31 as [31] and education level 41 as [41].
        assertEquals("1990-05-10", sent.get("birthDate").getAsString());
        assertEquals("[31]", sent.get("gender").toString());
        assertEquals("[41]", sent.get("educationLevel").toString());
        assertEquals("Ana", sent.get("name").getAsString());
        JsonObject first = sent.getAsJsonArray("jobExperience").get(0).getAsJsonObject();
        // The string comparison also fixes the field order: the ended job carries exactly these
        // five fields, both dates in dd/MM/yyyy, the title by name and no currently field.
        assertEquals("{\"area\":\"Ventas\",\"fromYear\":\"01/03/2020\",\"jobTitle\":\"Cajero\","
                + "\"untilYear\":\"28/02/2023\",\"company\":\"A\"}", first.toString());
        JsonObject current = sent.getAsJsonArray("jobExperience").get(1).getAsJsonObject();
        // The current job sends currently as true and leaves untilYear out.
        assertTrue(current.get("currently").getAsBoolean());
        assertFalse(current.has("untilYear"));

        // A step that saves one section sends no other: no empty job list wipes the stored jobs.
        ContactData contact = new MyCV().getContactData();
        contact.setPhone("11 1234");
        // With only the phone set and both other sections passed as null, the JSON holds that
        // single field and nothing else.
        JsonObject contactOnly = JsonUtils.getNetworkGson().toJsonTree(new User(contact, null, null)).getAsJsonObject();
        assertEquals("{\"phone\":\"11 1234\"}", contactOnly.toString());
        // A User that has no gender gives a CV whose gender is null.
        assertNull(new MyCV(new User()).getContactData().getGender());
    }

    /**
     * Covers the three date forms: screen dd/MM/yyyy, server yyyy-MM-dd and epoch millis. Month
     * arguments are zero-based, so (1995, 4, 10) is 10 May 1995; 31/02/2020 runs two days past 29
     * February of the leap year and lands on 02/03/2020.
     */
    @Test
    public void datesConvertBetweenScreenServerAndMillis() {
        assertEquals("10/05/1995", DateUtils.getFormatedDate(1995, 4, 10));
        assertEquals("1995-05-10", DateUtils.getServerFormatedDate(DateUtils.getDateInMillis(1995, 4, 10)));
        assertEquals("10/05/1995", DateUtils.getFormatedDate(DateUtils.parseServerDateToMilis("1995-05-10")));
        assertEquals("10/05/1995", DateUtils.getFormatedDate(DateUtils.parseDateToMilis("10/05/1995")));
        // Out-of-range days roll over; malformed or missing text gives null.
        assertEquals("02/03/2020", DateUtils.getFormatedDate(DateUtils.parseDate("31/02/2020")));
        // An unpadded day and month count as malformed.
        assertNull(DateUtils.parseDate("1/5/1995"));
        // The (Long) casts pick the Long overloads for a null argument, and each of them returns
        // null.
        assertNull(DateUtils.parseServerDateToMilis(null));
        assertNull(DateUtils.getFormatedDate((Long) null));
        assertNull(DateUtils.getServerFormatedDate((Long) null));
    }

    /**
     * Each getter of the list returns the terms filed under its key, and findTaxonomyByName
     * searches a given term list.
     */
    @Test
    public void taxonomiesAreSortedByKeyAndFoundByName() {
        TaxonomiesList list = new TaxonomiesList(taxonomies());
        assertEquals("Ventas", list.getAreas().get(0).getName());
        // jobPosition holds Vendedor and Cajero, and both are returned as job titles.
        assertEquals(2, list.getJobTitles().size());
        assertEquals("Terciario", list.getEducationLevels().get(0).getName());
        // The later of two taxonomies with one key wins; unknown keys fill nothing.
        assertEquals("Masculino", list.getGenders().get(0).getName());
        assertNull(list.getLanguages());
        // getTaxonomies keeps all six entries, including the duplicate gender and the colors key.
        assertEquals(6, list.getTaxonomies().size());
        // The lookup matches the exact name: Cajero gives id 62, while the lower-case cajero finds
        // nothing.
        assertEquals(62L, TaxonomiesList.findTaxonomyByName(list.getJobTitles(), "Cajero").getId().longValue());
        assertNull(TaxonomiesList.findTaxonomyByName(list.getJobTitles(), "cajero"));
    }

    /**
     * The TypeToken gives Gson the element type, so it builds a list of Taxonomy objects rather
     * than untyped maps.
     */
    private static List<Taxonomy> taxonomies() {
        return JsonUtils.getGson().fromJson(TAXONOMIES, new TypeToken<List<Taxonomy>>() { }.getType());
    }

    /**
     * Reads getStep at 0, 1, 2 and on until it returns null, so the list ends at the first missing
     * index.
     */
    private static List<MyCVStep.StepType> types(MyCVContext context) {
        List<MyCVStep.StepType> types = new ArrayList<>();
        for (int i = 0; context.getStep(i) != null; i++) {
            types.add(context.getStep(i).getStepType());
        }
        return types;
    }
}
