/*
 * Drives a question's Q&A screens against the backend: asking a question, replying to a topic, and
 * the length checks on texts. Each test signs in, chooses course 101, opens a question page and
 * follows the activities it starts. The list adapters and the backend store are both read, so what
 * the screen shows and what was saved are checked together.
 */
package com.evvinix.lorvivo.activity.question.social;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AskQuestionsActTest extends QuestionTestBase {

    /**
     * Types the text, taps send, then idles the main looper so the click's posted work and any
     * toast finish before the caller asserts.
     */
    private static void post(Activity a, int input, int button, String text) {
        ((EditText) a.findViewById(input)).setText(text);
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A signed-in user's Q&A of one question, opened from the question's page. */
    private static AskQuestionsAct ask(int questionId) throws Exception {
        signIn("13800000001");
        defaultCourse(101);
        View page = page(questionId);
        // The comments button on the question page starts AskQuestionsAct, which next hands back
        // from the activity the click started.
        page.findViewById(R.id.zuoti_review_comments).performClick();
        return next((Activity) page.getContext(), AskQuestionsAct.class);
    }

    @Test
    public void askedQuestionAndReplyComeBackInTheLists() throws Exception {
        AskQuestionsAct ask = ask(1);
        final ListView topics = ask.findViewById(R.id.waterdrop_mylistview_o);
        // The test waits for the adapter before reading counts; question 1 starts with one topic.
        waitFor(() -> topics.getAdapter() != null);
        assertEquals(1, topics.getAdapter().getCount());

        post(ask, R.id.question_ques, R.id.question_qus, "Is warm water better than cold water?");
        // The new question lands on top: row 0 holds the new text and the asker's nickname, and
        // the earlier topic moves to row 1.
        waitFor(() -> topics.getAdapter().getCount() == 2);
        assertEquals("Is warm water better than cold water?", text(row(topics, 0), R.id.ccommt_context));
        assertEquals("Student One", text(row(topics, 0), R.id.ccommt_uname));

        // Row 1 is the earlier topic, whose text heads the reply screen; it has one reply before
        // this test adds a second.
        row(topics, 1).performClick();
        ReplyActivity reply = next(ask, ReplyActivity.class);
        final ListView replies = reply.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> replies.getAdapter() != null);
        assertEquals("Does the time include drying the hands?", ((TextView) reply.findViewById(R.id.ccommt_context)).getText().toString());
        assertEquals(1, replies.getAdapter().getCount());
        post(reply, R.id.reply_ques, R.id.reply_rp, "Thanks, that helps.");
        waitFor(() -> replies.getAdapter().getCount() == 2);
        // The newest reply under topic 1 is the last socials row with that topicId, so the last
        // element of the where result holds the posted text.
        List<JsonObject> stored = backend.store.where("socials", "topicId", 1);
        assertEquals("Thanks, that helps.", stored.get(stored.size() - 1).get("content").getAsString());
    }

    /** A question with no topics yet: the loading view goes, and a question asked then shows in the list. */
    @Test
    public void firstQuestionOnAQuestionWithoutTopicsShows() throws Exception {
        final AskQuestionsAct ask = ask(2);
        // A question with no topics gives the no-more toast. Waiting on that toast means the empty
        // load has finished before the loading view is checked.
        waitFor(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ask.findViewById(R.id.load_view).getVisibility());
        post(ask, R.id.question_ques, R.id.question_qus, "Which gloves fit this step?");
        final ListView topics = ask.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 1);
        assertEquals("Which gloves fit this step?", text(row(topics, 0), R.id.ccommt_context));
    }

    @Test
    public void emptyShortAndLongTexts() throws Exception {
        signIn("13800000001");
        defaultCourse(101);
        View page = page(1);
        ((EditText) page.findViewById(R.id.zuodome_ques)).setText("Why?");
        page.findViewById(R.id.zuodome_rp).performClick();
        assertEquals("不少于5个字！", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.zuoti_review_comments).performClick();
        AskQuestionsAct ask = next((Activity) page.getContext(), AskQuestionsAct.class);
        // Text of spaces alone counts as empty, so the empty-text toast shows.
        post(ask, R.id.question_ques, R.id.question_qus, "   ");
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        // A 60-character text is accepted. It is stored as socials row 3, and its title keeps only
        // the first 50 characters.
        String longText = new String(new char[60]).replace('\0', 'x');
        post(ask, R.id.question_ques, R.id.question_qus, longText);
        waitFor(() -> backend.store.table("socials").size() == 3);
        assertEquals(longText.substring(0, 50), backend.store.find("socials", 3).get("title").getAsString());
    }
}
