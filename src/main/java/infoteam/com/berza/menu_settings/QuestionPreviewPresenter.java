/*
 * Loads the question-and-answer entries for one category and shapes them for an expandable list.
 * loadData sets the toolbar title from the category name before the request and sends the
 * category's id as id_category. result turns the "data" array into a header list plus a
 * header-to-answers map and passes both to the view.
 */
package infoteam.com.berza.menu_settings;

import com.google.gson.Gson;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionPreviewPresenter {
    private QuestionPreviewActivity view;
    private Function f;
    private Gson g = new Gson();

    public QuestionPreviewPresenter(QuestionPreviewActivity view) {
        this.view = view;
        this.f = new Function(view);
    }

    public void loadData(mSimple question){
        view.displayToolbarTitle(question.getName());
        view.displayLoader();
        innerResponse response = new innerResponse() {
            @Override
            public void asyncResponse(String output_result) throws JSONException {
                System.out.println("RESPONSE question => "+output_result);
                // Hidden before result runs, so the spinner goes away whatever the parse outcome.
                view.hideLoader();

                result(output_result);
            }
        };

        HashMap<String,String> dataPost = new HashMap<>();
        dataPost.putAll(f.get_post_data());
        dataPost.put("id_category", question.getId());
        System.out.println("POST question => "+dataPost);
        InnerAsync async = new InnerAsync(response, null, dataPost);
        String url_menu = view.getResources().getString(R.string.www_api) + view.getResources().getString(R.string.get_question);
        async.execute(url_menu);
    }

    /**
     * Each entry's "title" becomes a group header and its "text" the single child. listHeader
     * keeps server order, while listHash is keyed by title; with two entries both titled "A", both
     * headers appear and both look up the second entry's answer. A non-success status shows msg,
     * and any exception shows the connection message.
     */
    public void result(String result) {
        HashMap<String, ArrayList<String>> listHash = new HashMap<>();
        ArrayList<String> listHeader = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(result);
            final String status = json.getString("status");
            final String msg = json.getString("msg");
            if (status.equals("success")) {

                JSONArray data = json.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject json_i = data.getJSONObject(i);

                    String question = json_i.getString("title");
                    String answer = json_i.getString("text");

                    listHeader.add(question);

                    ArrayList<String> listChild = new ArrayList<>();
                    listChild.add(answer);
                    listHash.put(question, listChild);
                }

                view.displayList(listHeader, listHash);
            }
            else{
                view.displayMsg(msg);
            }
        }
        catch (Exception e){
            view.displayMsg(view.getResources().getString(R.string.internet_conn));
        }
    }
}
