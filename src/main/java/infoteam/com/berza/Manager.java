/*
 * Keeps one app-wide store of selection state: working lists of article and sub-article strings, a
 * baseline list for each, and mChecked entries with per-article counts. Callers load the baselines
 * and working lists, edit the working lists, then call compare to see whether the selection still
 * matches the baseline. The mChecked list is updated from article and sub-article toggles and read
 * back as counts or as a Gson JSON array.
 */
package infoteam.com.berza;

import com.google.gson.Gson;

import infoteam.com.berza.model.mChecked;

import java.util.ArrayList;
import java.util.Collections;

public class Manager {
    /**
     * Created at class load; getInstance and Manager() both return it, so every caller shares
     * these lists.
     */
    private static Manager ourInstance = new Manager();
    private ArrayList<String> listArticle = new ArrayList<>();
    private ArrayList<String> listSubArticle = new ArrayList<>();

    private ArrayList<String> listArticleOrg = new ArrayList<>();
    private ArrayList<String> listSubArticleOrg = new ArrayList<>();

    private ArrayList<mChecked> listChecked = new ArrayList<>();

    public static Manager getInstance()
    {
    	return ourInstance;
    }
    /**
     * An ordinary method, not a constructor, despite the class name.
     */
    public Manager Manager(){
    	return ourInstance;
    }

	/**
	 * Replaces all five lists, so lists returned earlier by the getters keep their old contents
	 * and are no longer part of this store.
	 */
	public void reset() {
		listArticle = new ArrayList<>();
		listSubArticle = new ArrayList<>();

		listArticleOrg = new ArrayList<>();
		listSubArticleOrg = new ArrayList<>();

		listChecked = new ArrayList<>();
	}


	/**
	 * Appends rather than replaces, so repeated calls without reset leave duplicates, and compare
	 * counts them.
	 */
	public void setListArticle(ArrayList<String> list)
	{
		listArticle.addAll(list);
	}
	public void setListSubArticle(ArrayList<String> list)
	{
		listSubArticle.addAll(list);
	}
	public void setArticleOrg(ArrayList<String> list)
	{
		listArticleOrg.addAll(list);
		System.out.println("saved article org  => "+listArticleOrg);

	}
	public void setSubArticleOrg(ArrayList<String> list)
	{
		listSubArticleOrg.addAll(list);
		System.out.println("saved sub article org => "+listSubArticleOrg);

	}

	public void addArticle(String string)
	{
		listArticle.add(string);
	}
	public void addSubArticle(String string)
	{
		listSubArticle.add(string);
	}

	public void addAllArticle(ArrayList<String> list)
	{
		listArticle.addAll(list);
		System.out.println("saved article => "+listArticle);
	}
	public void addAllSubArticle(ArrayList<String> list)
	{
		listSubArticle.addAll(list);
		System.out.println("saved sub article => "+listSubArticle);
	}


	public void removeArticle(String string)
	{
		listArticle.remove(string);
	}
	public void removeSubArticle(String string)
	{
		listSubArticle.remove(string);
	}

	public void removeAllArticle(ArrayList<String> list)
	{
		listArticle.removeAll(list);
	}
	public void removeAllSubArticle(ArrayList<String> list)
	{
		listSubArticle.removeAll(list);
	}

	/**
	 * Clears only the working lists; the baselines and mChecked entries stay.
	 */
	public void removeAll()
	{
		listArticle = new ArrayList<>();
		listSubArticle = new ArrayList<>();
	}

	/**
	 * Returns the live list, not a copy, and compare reorders it.
	 */
	public ArrayList<String> getArticleArray(){
		return listArticle;
	}
	public ArrayList<String> getSubArticleArray(){return listSubArticle;}

	/**
	 * Sorts all four lists in place, then compares them element by element; e.g. working ["b","a"]
	 * and baseline ["a","b"] both become ["a","b"] and match.
	 */
	public boolean compare(){
		Collections.sort(listArticle);
		Collections.sort(listArticleOrg);
		Collections.sort(listSubArticle);
		Collections.sort(listSubArticleOrg);

		boolean equal = false;
		if(listArticle.size() == listArticleOrg.size() && listSubArticle.size() == listSubArticleOrg.size())
		{
			equal = listArticle.equals(listArticleOrg) && listSubArticle.equals(listSubArticleOrg);
		}

		return equal;
	}

	public void setListChecked(ArrayList<mChecked> list)
	{
		listChecked.addAll(list);
	}

	/**
	 * Counts entries whose category id, as a string, equals the argument and whose count is
	 * positive.
	 */
	public int getCheckedCategoryCount(String id_category){
		int count = 0;
		if(listChecked.size() > 0){
			for(mChecked m : listChecked) {
				if(id_category.equals(m.getId_category()+"") && m.getCount() > 0 )
				{
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Returns the count of the first matching entry with a positive count, else 0.
	 */
	public int getCheckedArticleCount(String id_article)
	{
		int count = 0;
		if(listChecked.size() > 0){
			for(mChecked m : listChecked) {
				if(id_article.equals(m.getId_article()+"") && m.getCount() > 0)
				{
					count = m.getCount();
					break;
				}
			}
		}
		return count;
   }

   /**
    * An empty list yields "" rather than "[]".
    */
   public String getCheckedArticleGson(){
		String json = "";
		if(listChecked.size() > 0){
			json = new Gson().toJson(listChecked);
		}
		return json;
   }

	/**
	 * Each entry with the same article id (compared with ==) is replaced by m; m is appended only
	 * when none matches.
	 */
	public void setCheckedFromArticle(mChecked m) {
		boolean found = false;
		if(listChecked.size() > 0) // ako nije prazna lista
		{
			for (mChecked checked : listChecked) {
				if(m.getId_article() == checked.getId_article())
				{
					listChecked.set(listChecked.indexOf(checked),m);
					found = true;
				}
			}

			if(!found) // ne postoji dodaj na listu
			{
				listChecked.add(m);
			}

		}else
		{
			listChecked.add(m);
		}
	}

	/**
	 * A matching entry is replaced by a copy with its count one higher when selected or one lower
	 * when not, e.g. 2 becomes 3 or 1. An unmatched deselection changes nothing. Counts may fall
	 * to zero or below, and the count getters skip such entries.
	 */
	public void setCheckedFromSubArticle(mChecked m , boolean isSelected)
	{
		boolean found = false;
		if(listChecked.size() > 0) // ako nije prazna lista
		{
			for (mChecked checked : listChecked) {
				if(m.getId_article() == checked.getId_article())
				{
					if(isSelected)
					{
						int count = checked.getCount() + 1;
						listChecked.set(listChecked.indexOf(checked),new mChecked(checked.getId_category(),checked.getId_article(),count));
					}else
					{
						int count = checked.getCount() - 1;
						listChecked.set(listChecked.indexOf(checked),new mChecked(checked.getId_category(),checked.getId_article(),count));
					}
					found = true;
				}
			}

			if(!found && isSelected) // ne postoji dodaj na listu
			{
				listChecked.add(m);
			}

		}else
		{
			if(isSelected)
			{
				listChecked.add(m);
			}
		}
	}
}
