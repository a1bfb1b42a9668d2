-- Sample data: user sample-user-id holds a role in one system, with a permission and its menu
INSERT IGNORE INTO `user` (id, name) VALUES ('sample-user-id', 'Sample user');
INSERT IGNORE INTO systype (id, sys_type_name, sys_order, sys_status, sys_url, sys_img)
  VALUES ('sample-sys', 'Sample system', 1, 1, 'http://sample.platform.example/', '');
INSERT IGNORE INTO role (id, name, systype_id) VALUES ('sample-role', 'Sample role', 'sample-sys');
INSERT IGNORE INTO user_role (user_id, role_id) VALUES ('sample-user-id', 'sample-role');
INSERT IGNORE INTO permission (id, name, description, type, systype_id)
  VALUES ('sample-permission', 'Sample list', 'Opens the sample list', 'menu', 'sample-sys');
INSERT IGNORE INTO role_permission (role_id, permission_id) VALUES ('sample-role', 'sample-permission');
INSERT IGNORE INTO newmenu (id, name, url, type, status, `order`, systype_id)
  VALUES ('sample-menu', 'Sample list', '/sample/list', 'menu', 1, 1, 'sample-sys');
INSERT IGNORE INTO newmenu_permission (newmenu_id, permission_id) VALUES ('sample-menu', 'sample-permission');
