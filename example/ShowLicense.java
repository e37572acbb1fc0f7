/*
 * Prints each entry loaded from the two command-line arguments as key = value; any failure exits
 * with status 1.
 */
import java.util.Map;

import ru.evdaren.license.Load;

public class ShowLicense {

	public static void main(String[] args) {
		try {
			for (Map.Entry<String, Object> e : Load.LoadLicense(args[0], args[1]).entrySet()) {
				System.out.println(e.getKey() + " = " + e.getValue());
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

}
