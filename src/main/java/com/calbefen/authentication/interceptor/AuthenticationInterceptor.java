/*
 * Decides for each request whether a logged-in user may reach an address. preHandle lets fixed
 * callback paths, configured filter entries and the permission system's root through, then
 * requires a user cookie and hands over to permiss. permiss takes the user's systems and
 * permissions from Redis, or from the database on a miss, and getUrlPremission checks them against
 * the request's domain and path.
 */
package com.calbefen.authentication.interceptor;

import com.calbefen.authentication.service.GetMenu;
import com.calbefen.authentication.service.impl.GetMenuImpl;
import com.calbefen.authentication.utils.ReadProperties;
import com.calbefen.business.permission.controllhelper.UserCookieHelper;
import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.OcsPermission;
import com.calbefen.business.permission.model.Permission;
import com.calbefen.business.permission.model.SysType;
import com.calbefen.business.permission.model.UserCookie;
import com.calbefen.util.jedis.DRJedisCacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.UrlPathHelper;

/**
 * 权限拦截器
 *
 */
public class AuthenticationInterceptor implements HandlerInterceptor {

	/**
	 * getRequestUri yields the path including context path and without query string; menu and
	 * permission URLs are compared against this value.
	 */
	private static final UrlPathHelper URL_PATH_HELPER = new UrlPathHelper();

	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {

		// Every exemption below is a substring test, so the marker lets a request through, without
		// a cookie, wherever it appears in the path.
		String url = URL_PATH_HELPER.getRequestUri(request);

		// 回调地址不拦截
		if (url.contains("trusteeship_return_s2s")) {
			return true;
		}
		// 回调不拦截
		if (url.contains("touzhijiaInter")) {
			return true;
		}
		// 回调不拦截
		if (url.contains("/lixinzk/index")) {
			return true;
		}

		// 不拦截
		if (url.contains("fengchelicaiInter")) {
			return true;
		}
		
		
		// 回调不拦截
		if (url.contains("xicaiwangInter")) {
			return true;
		}
		
		// 权限过滤地址不拦截，在配置文件配置后从文件中读取，需要的过滤的地址之间用逗号隔开
		String exceptUrl=ReadProperties.getPropetiesValue("constant/thiredPlatform.properties","filterUrl");
		System.out.println("#######权限过滤地址:"+exceptUrl);
		// The filterUrl value is read on every request. An empty entry, as from two adjacent
		// commas, is contained in every path.
		if (exceptUrl != null && !"".equals(exceptUrl)) {
			String[] excepUrlArray = exceptUrl.split(",");
			for (int i = 0; i < excepUrlArray.length; i++) {
				if (url.contains(excepUrlArray[i])) {
					return true;
				}
			}
		}

		// Compared as the full URL with scheme and trailing slash, so only that exact root address
		// passes here.
		String realURL = request.getRequestURL().toString();
		//权限系统自己的权限认证不拦截
		if("http://permission.platform.example/".equals(realURL)){
			return true;
		}
		
		if (UserCookieHelper.GetUserCookie(request, response) != null) {
			return permiss(request, response, url);
		} else {
			// Without a cookie, only a path that is a suffix of "/memberLogin" continues; any
			// other request is redirected and its handler skipped.
			if ("/memberLogin".endsWith(url)) {
				return true;
			} else {
				response.sendRedirect("http://permission.platform.example");
				return false;
			}
		}
	}

	/**
	 * The user's system types and permissions come from the Redis entry keyed "permission" plus
	 * the user ID, or on a miss from the database for the request's domain. A denial writes a page
	 * that alerts and goes back in browser history, then returns false so the handler does not
	 * run.
	 */
	private boolean permiss(HttpServletRequest request, HttpServletResponse response, String url) throws IOException {

		UserCookie user = UserCookieHelper.GetUserCookie(request, response);
		String urlDomin = getUrlDomin(request.getRequestURL().toString());
		if (user != null) {
			GetMenu getMenu=new GetMenuImpl();

			String userID = user.getUserId();
			System.out.println("#########key:permission" + userID);
			OcsPermission ocsPermission = (OcsPermission) DRJedisCacheUtil.get("permission" + userID,OcsPermission.class);
			boolean result = false;
			if (ocsPermission != null) {
				List<SysType> sysTypeList = ocsPermission.getSysTypeList();
				List<Permission> permissionList = ocsPermission.getPermissionList();
				result = getUrlPremission(sysTypeList, permissionList, request);
			} else {
				List<SysType> sysTypeList = getMenu.getSystemByUserID(user.getUserId());
				List<Permission> permissionList = getMenu.getPermisstionByUserId(user.getUserId(), urlDomin);
				result = getUrlPremission(sysTypeList, permissionList, request);
			}
			if (result) {
				return result;
			}
			response.setCharacterEncoding("utf-8");
			response.setContentType("text/html;charset=utf-8");
			response.getWriter().print(
					"<body onload=\"init();\"><script language=\"JavaScript\" type=\"text/JavaScript\">function init(){alert(\"您没有权限进行此操作,请与管理员联系！\"); window.history.back();}</script></body>");
			return result;
		} else {
			response.sendRedirect("http://permission.platform.example/");
			return false;
		}
	}

	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
	}

	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
	}

	
	/**
	 * 判断url权限
	 * 
	 * @param sysTypeList
	 * @param permissionList
	 * @param request
	 */
	@SuppressWarnings("unchecked")
	public boolean getUrlPremission(List<SysType> sysTypeList, List<Permission> permissionList,HttpServletRequest request) {
		// Three steps decide. The request's domain must belong to one of the user's systems,
		// except on the permission system's default pages. A path that is no menu of that domain
		// is allowed. Otherwise the user needs a permission whose menu path and system domain both
		// match.
		StringBuffer url=request.getRequestURL();
		String urlDomin=getUrlDomin(url.toString());
		  String uri=URL_PATH_HELPER.getRequestUri(request);
		 GetMenu getMenu=new GetMenuImpl();
		 //权限缓存中读取
		    List<SysType> sysTypeAll = (List<SysType>) DRJedisCacheUtil.get("permissionSystype", SysType.class);
		    //缓存中没有则查询并写入缓存
		    if ( sysTypeAll == null) {
		    	// Both lists are shared by all users under fixed keys and queried only when the
		    	// key is absent.
		    	sysTypeAll = getMenu.queryAllSysType();
		    	DRJedisCacheUtil.set("permissionSystype",sysTypeAll);
		    }
		    
		 //缓存读取
		 List<NewMenu> menuAll = (List<NewMenu>) DRJedisCacheUtil.get("permissionMenu",NewMenu.class);
		 //缓存中没有则查询并写入缓存
		 if(menuAll == null){
		     menuAll =  getMenu.getNewMenuPermission();
		     DRJedisCacheUtil.set("permissionMenu",menuAll);
		   }
		 
		  //判断系统页面地址
			  boolean sysFlog = false;
			  System.out.println("###########:urlDomin:"+ urlDomin);
			  //  如果不是权限系统，则在这里判断
			   if(!urlDomin.equals("http://permission.platform.example")){
				  for (int i = 0; i < sysTypeList.size(); i++) {
						String sysUrl = sysTypeList.get(i).getSysUrl();
						//如果字符串不为null和""
						String sysUrlDomin="";
					    if(StringUtils.isNotBlank(sysUrl)){
					    	sysUrlDomin=getUrlDomin(sysUrl);
					    }
					    System.out.println("#############:sysUrlDomin:"+i+sysUrlDomin);
						if(urlDomin.equals(sysUrlDomin)){
							sysFlog=true;
						}
					}
				  System.out.println("############:sysFlog:"+sysFlog);
				   if(sysFlog){
					  
				   }else{
					   return  false;
				   }
				 //如果是权限系统的url,则放行系统信息这一部分，否则禁掉
			   }else{
				   
				   // 默认放行
				  List<String> otherList=new  ArrayList<String>();
				    // These paths skip only the system-membership check, not the menu and
				    // permission steps. Since uri includes the context path, they match only when
				    // that path is empty.
				    otherList.add("/index");
				    otherList.add("/");
				    otherList.add("/memberLogin");
				    otherList.add("/logout");
				    otherList.add("/toRepass");
				    otherList.add("/rePass");
				    if(!otherList.contains(uri)){
						for (int i = 0; i < sysTypeList.size(); i++) {
							String sysUrl = sysTypeList.get(i).getSysUrl();
							//如果字符串不为null和""
							String sysUrlDomin="";
						    if(StringUtils.isNotBlank(sysUrl)){
						    	sysUrlDomin=getUrlDomin(sysUrl);
						    }
							if(urlDomin.equals(sysUrlDomin)){
								sysFlog=true;
							}
						}
						   if(sysFlog){
							  
						   }else{
							   return  false;
						   }
				    }
			   }
				
			  // 在获取当前url中除去host得到的地址（即 URI）
			     //如果URI不在所有的菜单表中，则不受权限控制，如果URI在菜单表中，则根据用户ID判断是否有权限	
				 boolean menuFlog=false;
				// A menu counts when its url equals the path and its system, looked up by
				// systypeId in sysTypeAll, has the request's domain; a menu whose system is absent
				// gets an empty domain.
				for (int i = 0; i < menuAll.size(); i++) {
					String menuUri=menuAll.get(i).getUrl();
					String menuSystemId=menuAll.get(i).getSystypeId();
					String menuSystemUrl="";
					for (int j = 0; j < sysTypeAll.size(); j++) {
						String systemId=sysTypeAll.get(j).getId();
						if(systemId.equals(menuSystemId)){
							menuSystemUrl=sysTypeAll.get(j).getSysUrl();
							break;
						}
					}
					String menuSystemURLDomin="";
					if(StringUtils.isNotBlank(menuSystemUrl)){
						menuSystemURLDomin=getUrlDomin(menuSystemUrl);
					}
					 if(StringUtils.isNotBlank(menuUri)&&(menuUri.equals(uri)&&menuSystemURLDomin.equals(urlDomin))){
						 menuFlog=true;
						 break;
					 }
				}
				 
				 if(!menuFlog){
					 System.out.println("######################不授权限控制的uri:"+uri);
					return true;
				 }
		
		
		// The same path granted under another system's domain does not count here.
		boolean flog = false;
		System.out.println("############uri:"+uri);
		// 判断url，判断系统地址
		for (int i = 0; i < permissionList.size(); i++) {
			String menUrl = permissionList.get(i).getMenUrl();
			String sysUrl = permissionList.get(i).getSysUrl();
			String sysUrlDomin="";
		    if(StringUtils.isNotEmpty(sysUrl)){
		    	sysUrlDomin=getUrlDomin(sysUrl);
		    }
			if (uri.equals(menUrl)&&urlDomin.equals(sysUrlDomin)) {
				flog = true;
				System.out.println("################flog:"+flog);
				break;
			}
		}

		return flog;
	}

	/**
	 * 获取域名
	 */
	public String getUrlDomin(String url) {
		Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
		Matcher m = p.matcher(url);
		if (m.find()) {
			return "http://" + m.group();
		}
		return "";
	}
	

}
