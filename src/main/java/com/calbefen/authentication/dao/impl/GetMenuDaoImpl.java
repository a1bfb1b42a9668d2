/*
 * Runs caller-supplied SQL for menu rows and maps the result set to NewMenu beans through the
 * inherited tableToList, closing result set, statement and connection in finally. The user-bound
 * query prints failures and returns an empty list, while the parameterless one rethrows them.
 */
package com.calbefen.authentication.dao.impl;

import com.calbefen.authentication.dao.GetMenuDao;
import com.calbefen.authentication.utils.JDBCConnectionImpl;
import com.calbefen.business.permission.model.NewMenu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库方面实体类
 *
 */
public class GetMenuDaoImpl extends JDBCConnectionImpl<NewMenu> implements GetMenuDao{
	/**
	 * Each call overwrites all three fields before closing them in its own finally block.
	 */
	private Connection conn=null;//链接
	private PreparedStatement ps=null;//操作数据库
	private ResultSet rs=null;//结果集


	@Override
	public List<NewMenu> getMenu(String userID, String sysID, String sql) {
		List<NewMenu> list=new ArrayList<NewMenu>();
		try {
			conn=getConn();
			ps=conn.prepareStatement(sql);
			// The user ID always takes placeholder 1; a query with only that one placeholder skips
			// the loop below.
			ps.setString(1, userID);
			// sysID fills every parameter after the user's: one in GetMenuImpl's query, three in AuthServiceImpl's
			for (int i = 2; i <= ps.getParameterMetaData().getParameterCount(); i++) {
				ps.setString(i, sysID);
			}
			rs=ps.executeQuery();
			GetMenuDaoImpl getMenuDao=new GetMenuDaoImpl();
			list = getMenuDao.tableToList(rs);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(rs, ps, conn);
		}
		return list;
	}

	@Override
	public List<NewMenu> getNewMenuPermission(String sql) {
		List<NewMenu> list=new ArrayList<NewMenu>();
		try {
			conn=getConn();
			ps=conn.prepareStatement(sql);
			rs=ps.executeQuery();
			GetMenuDaoImpl getMenuDao=new GetMenuDaoImpl();
			list = getMenuDao.tableToList(rs);
		} catch (Exception e) {
			e.printStackTrace();
			// the interceptor caches this list; empty, it would leave every address uncontrolled
			throw new RuntimeException(e);
		}finally{
			close(rs, ps, conn);
		}
		return list;
	}
	
}
