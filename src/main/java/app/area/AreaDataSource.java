/*
 * Declares the operations the area list presenter hands off: joining and leaving areas, loading
 * cached and remote area lists, area details and pages, and adding members.
 */
package app.area;

import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

import app.model3.CompanyGroups;
import app.model3.UserSession;

public interface AreaDataSource {

	void setView(AreaView view);

	void joinArea(CompanyArea area);

	void leaveArea(String areaId);

	CompanyGroups loadUserAreas();

	void loadAreaDetails(String groupId);

	UserSession getUserData();

	void addMembers(ArrayList<String> list);

	void loadAreasPage(int page);

	CompanyArea findAreaById(String areaId);

	CompanyGroups loadPersonalAreas();

}
