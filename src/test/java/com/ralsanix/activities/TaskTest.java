/*
 * Robolectric tests of tasks: TaskActivity's list, TaskDetailActivity for answer, multiple-choice
 * and rating tasks, links in the question text, and the order in which submitTask picks the kind
 * of answer. task fetches a task through ApiClient with a blocking call, giving the same object
 * TaskActivity passes under "data", and open builds the detail screen from it. complete marks a
 * task done through updateTask, and answers reads what the server stored for a user. The list,
 * row, text and openMission helpers come from EventTest.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.dialog.WebViewDialog;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.TaskSendModel;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.net.ApiClient;
import com.ralsanix.view.TextViewExpandableAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.ralsanix.activities.EventTest.list;
import static com.ralsanix.activities.EventTest.openMission;
import static com.ralsanix.activities.EventTest.row;
import static com.ralsanix.activities.EventTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task list, answer, MCQ and rating tasks, links in task text; submitTask's rules. */
public class TaskTest extends AppTestBase {

    /** The task as TaskActivity passes it under "data" (event 11 of mission 1, or 12 for 201). */
    private static TaskData task(UserProfile user, String id) {
        // The call blocks until the first response arrives. Ids starting with "2" are looked up in
        // event 12 and all others in event 11.
        for (TaskData task : ApiClient.getService().getTasks("qwerty", user.uid, "0", "0", "1", id.startsWith("2") ? "12" : "11")
                .toBlocking().first().tasks) {
            if (task.id.equals(id)) return task;
        }
        // Fails with the id in the message when the event has no task with that id.
        throw new AssertionError(id);
    }

    private static TaskDetailActivity open(TaskData task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("data", task);
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // Runs the main-thread work queued during setup so the task's views exist before the test
        // reads them.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static void submit(final TaskDetailActivity activity) throws Exception {
        activity.findViewById(R.id.tvSubmit).performClick();
        // The screen finishes only after the server accepts the answer, which makes finishing the
        // signal that the submit succeeded.
        waitUntil(activity::isFinishing);
    }

    private static JsonObject answers(UserProfile user) {
        // Returns null if the user has not answered anything yet.
        return server.user(user.uid).getAsJsonObject("answers");
    }

    static void complete(UserProfile user, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.uid);
        map.put("tid", id);
        map.put("feedbackanswer", "done");
        // Every completion must be accepted with code 200, or the test stops here.
        assertEquals(200, ApiClient.getService().updateTask(map).toBlocking().first().code);
    }

    @Test
    public void taskListOpensTheTappedTask() throws Exception {
        UserProfile user = signIn();
        // Task 108 is completed before the list opens, so its row is shown as done.
        complete(user, "108");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)
                .putExtra("mid", "1").putExtra("eid", "11").putExtra("event", "Race day");
        final TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        waitUntil(() -> activity.rvTasks.getAdapter() != null);
        assertEquals("Race day", activity.txtTitle.getText().toString());
        // Event 11 has seven tasks, with 108 at position 4 and 110 at position 6.
        assertEquals(7, activity.rvTasks.getAdapter().getItemCount());
        assertFalse(row(activity.rvTasks, 4).isClickable()); // 108 is completed
        assertNull(((ImageView) row(activity.rvTasks, 4, 5).findViewById(R.id.imgRight)).getDrawable()); // its row reused for 109

        View rating = row(activity.rvTasks, 6);
        assertEquals("Rate the route", text(rating, R.id.txtTitle));
        // The tapped row passes its TaskData as the "data" parcelable. The id and type arrive
        // unchanged.
        rating.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        TaskData task = detail.getParcelableExtra("data");
        assertEquals("110", task.id);
        assertEquals(10, task.task);
    }

    @Test
    public void answerTaskSubmitsTheTypedAnswer() throws Exception {
        UserProfile user = signIn();
        // The post id a share task's screen keeps once its post is published, left unsent there.
        TaskDetailActivity.selectedAnswer = "10_20";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("data", task(user, "108"));
        // The screen is turned and made again: one answer page, not the restored one and a new one.
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ((EditText) activity.findViewById(R.id.editAnswer)).setText("Under an hour");
        submit(activity);
        // The typed text is stored as feedbackanswer, and the task id is added to the user's
        // completed list.
        assertEquals("Under an hour", answers(user).getAsJsonObject("108").get("feedbackanswer").getAsString());
        assertTrue(server.user(user.uid).getAsJsonArray("completed").toString().contains("\"108\""));
    }

    @Test
    public void mcqTaskSubmitsTheChosenOption() throws Exception {
        UserProfile user = signIn();
        TaskDetailActivity activity = open(task(user, "109"));
        RadioGroup options = activity.findViewById(R.id.radiogroup);
        // Three options are built from the task's answers, and the first one is checked by
        // default.
        assertEquals(3, options.getChildCount());
        assertEquals("5 km", ((RadioButton) options.getChildAt(0)).getText().toString());
        assertEquals("10 km", ((RadioButton) options.getChildAt(1)).getText().toString());
        assertTrue(((RadioButton) options.getChildAt(0)).isChecked());
        // Clicking the third option checks it, and its text is sent as mcqanswer.
        options.getChildAt(2).performClick();
        submit(activity);
        assertEquals(new JsonParser().parse("{mcqanswer:'21 km'}"), answers(user).get("109"));

        // A multiple-choice task without options opens with nothing checked.
        TaskData none = task(user, "109");
        // With answers null no buttons are built, so the group reports -1.
        none.answers = null;
        assertEquals(-1, ((RadioGroup) open(none).findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void ratingTaskSubmitsStarsAndReviewAndCompletesTheEvent() throws Exception {
        UserProfile user = signIn();
        // These are the other tasks of event 11; together with 110 they make all seven, so this
        // submit completes the event.
        for (String id : new String[]{"100", "102", "103", "105", "108", "109"}) {
            complete(user, id);
        }
        // An answer typed in another task's screen and left unsent is not this task's.
        ((EditText) open(task(user, "201")).findViewById(R.id.editAnswer)).setText("left unsent");
        TaskDetailActivity activity = open(task(user, "110"));
        // Submitting with no rating and no review must be refused.
        activity.findViewById(R.id.tvSubmit).performClick();
        EditText review = activity.findViewById(R.id.editReview);
        // Typing and then clearing the review must still count as empty.
        review.setText("x");
        review.setText("");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Enter Values", ShadowToast.getTextOfLatestToast());
        // The refused submits sent nothing to the server.
        assertFalse(answers(user).has("110"));

        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4f);
        review.setText("Lovely route");
        submit(activity);
        // The rating is sent as the text "4.0", together with the review.
        assertEquals(new JsonParser().parse("{rating:'4.0',ratingreview:'Lovely route'}"), answers(user).get("110"));

        // The event now reads completed and the leaderboard shows the user's 200 points.
        EventActivity events = openMission(user);
        assertEquals("Completed", text(row(list(events, false), 0), R.id.txtStatus));
        RecyclerView leaders = list(events, true);
        String points = null;
        // Finds the user's row by name. If the user is absent, points stays null and the assert
        // fails.
        for (int i = 0; i < leaders.getAdapter().getItemCount(); i++) {
            View leader = row(leaders, i);
            if (text(leader, R.id.txtName).equals(user.name)) points = text(leader, R.id.txtPoints);
        }
        assertEquals("200", points);
    }

    @Test
    public void linkInTaskQuestionOpensTheWebViewDialog() throws Exception {
        TaskDetailActivity activity = open(task(signIn(), "108"));
        // The question widget wraps a plain TextView, whose text holds the links as
        // ClickableSpans.
        TextView question = ((TextViewExpandableAnimation) activity.findViewById(R.id.tvTaskQuestion)).getTextView();
        Spanned text = (Spanned) question.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling the span's onClick directly does what a tap on the link would.
        links[0].onClick(question);
        WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's WebView loads the link's URL.
        assertEquals("https://www.example.org/city-run/routes",
                shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** submitTask sends one kind of answer: rating (with the feedback as review), else MCQ, else feedback. */
    @Test
    public void submitTaskSendsRatingThenMcqThenFeedback() throws Exception {
        final UserProfile first = signIn();
        final TaskDetailActivity activity = open(task(first, "201"));
        // The arguments feed feedback, MCQ and rating in that order; the result shows the rating
        // was sent with the feedback as review and the MCQ dropped.
        activity.submitTask(new TaskSendModel("good", "10 km", "4.0"));
        waitUntil(() -> answers(first).has("201"));
        assertEquals(new JsonParser().parse("{rating:'4.0',ratingreview:'good'}"), answers(first).get("201"));

        // Signing in again gives a new user. Answers land under that user, so submitTask reads the
        // stored profile each time it is called.
        final UserProfile second = signIn();
        activity.submitTask(new TaskSendModel("good", "10 km", ""));
        waitUntil(() -> answers(second).has("201"));
        // With an empty rating the MCQ is sent, and the feedback is dropped.
        assertEquals(new JsonParser().parse("{mcqanswer:'10 km'}"), answers(second).get("201"));

        final UserProfile third = signIn();
        activity.submitTask(new TaskSendModel("good", "", ""));
        waitUntil(() -> answers(third).has("201"));
        assertEquals(new JsonParser().parse("{feedbackanswer:'good'}"), answers(third).get("201"));

        // A refused answer (the task is done already): "Try again"; nothing given: "Enter Values".
        activity.submitTask(new TaskSendModel("again", "", ""));
        waitUntil(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("good", answers(third).getAsJsonObject("201").get("feedbackanswer").getAsString());
        // With every field empty the toast is shown at once, without a request, so no wait is
        // needed.
        activity.submitTask(new TaskSendModel("", "", ""));
        assertEquals("Enter Values", ShadowToast.getTextOfLatestToast());
    }
}
