/* The backend's data file (stubs/backend/seed.json) as Gson reads it. Field names are those of the
 * file; the server turns them into the JSON the app reads (see BackendServer), so fields that only
 * the server uses (a company's colour, a job's coordinates, a question's answer ids) never reach
 * the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Seed {

    List<Taxonomy> taxonomies = new ArrayList<>();
    List<Company> companies = new ArrayList<>();
    Configuration configuration = new Configuration();
    List<VideoQuestion> videoQuestions = new ArrayList<>();
    List<Job> jobs = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();

    /** TaxonomyTerm of the app: {id, name}. */
    static final class Term {
        Long id;
        String name;
    }

    /** Taxonomy of the app; for a job filter, backendKey names the job field that holds its terms. */
    static final class Taxonomy {
        String key;
        String backendKey;
        String title;
        boolean isJobFilter;
        boolean isUserFilter;
        boolean isMultiselect;
        List<Term> terms = new ArrayList<>();
    }

    /** A company; its logos are plain fills of its colour. */
    static final class Company {
        long id;
        String title;
        String color;
    }

    static final class Answer {
        int id;
        String title;
        String subtitle;
    }

    /** An initial question of the video CV wizard; its answers choose the video questions. */
    static final class Question {
        int id;
        String title;
        String question;
        String additional;
        List<Answer> answers = new ArrayList<>();
    }

    /** imageUrl is not in the file: the server sets it to the option image it serves. */
    static final class Option {
        int id;
        String title;
        String imageUrl;
        String value;
    }

    static final class Enhancement {
        String key;
        String title;
        List<Option> options = new ArrayList<>();
    }

    static final class Configuration {
        List<Question> questions = new ArrayList<>();
        List<Enhancement> videoEnhancements = new ArrayList<>();
    }

    /**
     * A question of the bank. forAnswers lists the initial-question answers that ask it (empty:
     * asked to everyone); jobOnly questions are asked only by the jobs that list them.
     */
    static final class VideoQuestion {
        long id;
        String title;
        String shortTitle;
        String tip;
        int duration;
        List<Integer> forAnswers = new ArrayList<>();
        boolean jobOnly;
    }

    /**
     * A job offer. area and availability hold term ids; lat/lng place it for distance ordering;
     * video says whether it has a presentation clip; questionIds are bank questions it asks.
     */
    static final class Job {
        long id;
        long blogId;
        String title;
        String content;
        String date;
        long companyId;
        String location;
        Double lat;
        Double lng;
        boolean video;
        List<Long> questionIds;
        List<Long> area = new ArrayList<>();
        List<Long> availability = new ArrayList<>();
        String salary;
        Integer positionsAvailable;
    }

    /**
     * A seeded account. cv holds User fields as the app sends them (term lists as ids); videoCv,
     * when set, names a generated clip served as the account's finished video CV.
     */
    static final class Account {
        String email;
        String password;
        String name;
        String videoCv;
        JsonObject cv;
    }

    static Seed load(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the backend seed file " + file.getAbsolutePath(), e);
        }
    }
}
