/*
 * Loads a user's permission rows by running caller-supplied SQL whose single bound placeholder
 * takes the user ID. The rows are mapped to Permission beans with the inherited tableToList, and
 * the JDBC objects are closed in finally.
 */
package com.calbefen.authentication.dao.impl;

import com.calbefen.authentication.utils.JDBCConnectionImpl;
import com.calbefen.business.permission.model.Permission;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取权限实体类
 *
 */
public class GetPermisstionDaoImpl extends JDBCConnectionImpl<Permission> {
	private Connection conn = null;// 链接
	private PreparedStatement ps = null;// 操作数据库
	private ResultSet rs = null;// 结果集

	public List<Permission> getPermisstionByUserId(String userID, String sql) {
		System.out.println("##############sql:" + sql);
		System.out.println("#############userID:" + userID);

		List<Permission> list = new ArrayList<Permission>();
		try {
			conn = getConn();
			ps = conn.prepareStatement(sql);
			ps.setString(1, userID);
			rs = ps.executeQuery();
			GetPermisstionDaoImpl getPermissionDao = new GetPermisstionDaoImpl();
			list = getPermissionDao.tableToList(rs);
		} catch (Exception e) {
			// The failure is printed and swallowed, so the caller gets an empty list, and that
			// user then fails every permission match.
			e.printStackTrace();
		} finally {
			close(rs, ps, conn);
		}
		return list;
	}
}
