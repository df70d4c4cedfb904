import java.io.File;

class AppLauncher {

	/**
	 * Returns to the loader program that started the game: its main class EnLoader starts in a new
	 * Java process on this program's class path, gets back the state it handed in and the game's
	 * name, and this program ends.
	 */
	static void returnToEnLoaderAndExit(Class<?> game, int level, int caseNum, int page, int choice, int fromwhereLoader, int userId){
		// The loader runs on this JVM's java binary and class path; the state travels as system
		// properties, the game's class name as its argument.
		try{new ProcessBuilder(System.getProperty("java.home")+File.separator+"bin"+File.separator+"java", "-cp", System.getProperty("java.class.path"),
			"-Dlvl="+level, "-Dcase="+caseNum, "-Dpage="+page, "-Dchoice="+choice, "-DfromwhereLoader="+fromwhereLoader, "-Dusr="+userId, "EnLoader", game.getName()).inheritIO().start();}
		catch (Exception excep){}
		System.exit(0);
	}
}
