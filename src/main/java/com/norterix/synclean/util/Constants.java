package com.norterix.synclean.util;

import com.norterix.synclean.enums.ProfileFilterCode;
import com.engiweb.toolkit.utility.SimpleDateFormat;

/**
 * Costanti utilizzate all'interno dell'applicazione.
 */
public class Constants
{
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleVendor\n5725-T18\n(C)Copyright ExampleVendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleVendor Inc.\n\n";

	/**
	 * Elenco dei file per il caricamento delle configurazioni Spring di SynClean
	 */
	public static final String[] SPRING_SYNCLEAN_CONFIGURATION_FILES = { "resources/spring/synclean-resources.xml", "resources/spring/synclean-services.xml",
			"resources/spring/synclean-pm.xml", "resources/spring/synclean-datasource.xml", "resources/spring/synclean-hibernate.xml",
			"resources/spring/synclean-mail.xml" };

	/**
	 * Elenco dei file per il caricamento delle configurazioni Spring di SynClean in ambiente di test
	 */
	public static final String[] SPRING_SYNCLEAN_CONFIGURATION_FILES_TEST = { "resources/spring/synclean-resources.xml", "resources/spring/synclean-services.xml",
			"resources/spring/synclean-pm.xml", "resources/spring/synclean-datasource-test.xml", "resources/spring/synclean-hibernate.xml",
			"resources/spring/synclean-mail.xml" };

	/**
	 * Elenco dei file per il caricamento delle configurazioni Spring per SyncPM
	 */
	public static final String[] SPRING_SYNCMP_CONFIGURATION_FILES = { "bin/resources/spring/synclean-syncpm.xml" };

	/**
	 * NOme dell'ApplicationGrantService in Spring
	 */
	public static final String SPRING_APPLICATION_GRANT_SERVICE_NAME = "applicationGrantService";

	/**
	 * Nome della ApplicationConfigurationService in Spring
	 */
	public static final String SPRING_APPLICATION_CONFIGURATION_SERVICE_NAME = "applicationConfigurationService";

	/**
	 * Nome dell'SyncPMService in Spring
	 */
	public static final String SPRING_SYNCPM_SERVICE_NAME = "syncpmService";

	/**
	 * Nome della StartService in Spring
	 */
	public static final String SPRING_START_SERVICE_NAME = "startService";

	/**
	 * Nome della TheradStartService in Spring
	 */
	public static final String SPRING_THREAD_START_SERVICE_NAME = "theradStartService";

	/**
	 * Filtro profilo di default.
	 */
	public static final ProfileFilterCode FILTRO_PROFILO_DEFAULT = ProfileFilterCode.ALL;

	/**
	 * Identifica il codice per l'identificazione di una riga di controllo
	 */
	public static final String CODICE_TIPO_RECORD_CONTROLLO = "F";

	/**
	 * Identifica il codice per l'identificazione di una riga di con dati
	 */
	public static final String CODICE_TIPO_RECORD_DATI = "B";

	/**
	 * Dimensione di default della pagina di lettura
	 */
	public static final int DEFAULT_PAGING_PAGE_SIZE = 1000;

	/**
	 * Fomattatore per la data nel formato HH:mm:ss
	 */
	public static final SimpleDateFormat FORMATTER_HOUR = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Fomattatore per la data nel formato dd/MM/yyyy
	 */
	public static final SimpleDateFormat FORMATTER_DAY = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Fomattatore per la data nel formato mm 'minuti' ss 'secondi' SSS 'millisecondi'
	 */
	public static final SimpleDateFormat FORMATTER_MILLISECOND = new SimpleDateFormat("mm 'minuti' ss 'secondi' SSS 'millisecondi'");

	/**
	 * Codice di disabilitazione account identificato nel file di controllo con l'id 7.
	 */
	public static final int CODICE_DISABILITAZIONE_ACCOUNT = 7;

}
