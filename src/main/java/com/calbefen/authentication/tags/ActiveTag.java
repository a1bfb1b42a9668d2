/*
 * JSP tag that shows its body only when the signed-in user holds the permission named by activeId.
 * The user comes from the encrypted cookie. The user's permission strings are read from the
 * OcsUtils cache under a per-user key and, on a miss, loaded through GetMenuImpl and written back.
 * Besides choosing whether to include the body, the tag stores the outcome as the page attribute
 * "if".
 */
package com.calbefen.authentication.tags;

import com.calbefen.authentication.service.GetMenu;
import com.calbefen.authentication.service.impl.GetMenuImpl;
import com.calbefen.business.permission.controllhelper.UserCookieHelper;
import com.calbefen.business.permission.model.UserCookie;
import com.calbefen.utility.OcsUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ActiveTag extends TagSupport{

	private static final long serialVersionUID = 3174234039143531070L;
	
	private String activeId = "";

	public int doStartTag() throws JspException {
		
		GetMenu permissionBean = new GetMenuImpl();
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
			
			 UserCookie user = UserCookieHelper.GetUserCookie(request,
					 response);
			 List<String> list  = new ArrayList<String>();
			if (user != null) {
				
				// A cached list is used as is, so permission changes in the database are not seen
				// while this entry stays cached.
				List<String> permissionIDBean = OcsUtils.get("ActivePermissionID" + user.getUserId(),List.class);
			    // 若没有缓存，那就去获取权限 ID
			    if (permissionIDBean == null) {
			    list = permissionBean.hasActivePermission(user.getUserId());
				
				OcsUtils.set("ActivePermissionID" + user.getUserId(), list);
				} else {
				list =permissionIDBean;
				}
			}
			
			// With no user cookie the list stays empty, so the body is skipped. An empty activeId
			// matches only an empty string in the list.
			if (list.contains(activeId)) {
				pageContext.setAttribute("if",true);
				return Tag.EVAL_BODY_INCLUDE; 
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		pageContext.setAttribute("if",false);
		return Tag.SKIP_BODY; 
		
	}
	
	 public int doEndTag() throws JspException 
	    {          
	      return Tag.EVAL_PAGE; 
	    }


	@Override
	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
	}
	
	@Override
	public void release() {
		super.release();
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}



	
}
