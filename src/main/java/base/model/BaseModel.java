package base.model;

import java.io.Serializable;

/**
 * Serializable base of the permission models.
 */
public class BaseModel implements Serializable {

	/**
	 * Fixed, so recompiling the class alone does not change its serialized version.
	 */
	private static final long serialVersionUID = 1L;

}
