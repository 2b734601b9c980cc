/*
 * Fetches question categories and turns them into mSimple items for QuestionActivity. loadData
 * shows the loader and posts the common post data; on response it hides the loader before data
 * parses the result. The parsed result reaches the screen through displayList, or through
 * displayMsg on a non-success status or any failure.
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

class QuestionPresenter {
    private QuestionActivity view;
    private Function f;
    private Gson g = new Gson();

    public QuestionPresenter(QuestionActivity view) {
        this.view = view;
        this.f = new Function(view);
    }

    public void loadData(){
        view.displayLoader();
        innerResponse response = new innerResponse() {
            @Override
            public void asyncResponse(String output_result) throws JSONException {
                System.out.println("RESPONSE pitanja => "+output_result);
                view.hideLoader();

                data(output_result);
            }
        };

        HashMap<String,String> dataPost = new HashMap<>();
        dataPost.putAll(f.get_post_data());
        InnerAsync async = new InnerAsync(response, null, dataPost);
        String url_menu = view.getResources().getString(R.string.www_api) + view.getResources().getString(R.string.get_question_category);
        async.execute(url_menu);
    }

    public void data(String result){
        try {
            JSONObject json = new JSONObject(result);
            final String status = json.getString("status");
            final String msg = json.getString("msg");
            if (status.equals("success")) {

                ArrayList<mSimple> arrayList = new ArrayList<>();

                // "data" is read with getString and parsed again, which accepts either a JSON
                // array or an array encoded as a string, since getString turns an array value into
                // its text.
                JSONArray postArray = new JSONArray(json.getString("data"));
                for (int i = 0; i < postArray.length(); i++) {
                    // Gson fills mSimple's fields by name from each element's JSON text.
                    mSimple m = g.fromJson(postArray.getString(i), mSimple.class);
                    arrayList.add(m);
                }

                view.displayList(arrayList);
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
