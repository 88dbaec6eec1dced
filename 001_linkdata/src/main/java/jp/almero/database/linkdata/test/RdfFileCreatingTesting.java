/*
 * Starts RDF conversion for one named file under a fixed work id. It gathers the work files for
 * the user source and for each output format: Turtle, RDF/XML, JSON and KML in versions ONE and
 * TWO, plus HTML, user Excel and template Excel in version ONE. It bundles them into one
 * ConvertFileInformation and passes a one-element list to RdfConverter.convertValidatedFile. main
 * runs exec for each listed name and then exits.
 */
package jp.almero.database.linkdata.test;

import java.util.ArrayList;
import java.util.List;

import jp.almero.database.linkdata.validator.RdfConverter;
import jp.almero.database.linkdata.validator.logicalObject.ConvertFileInformation;

import org.linkdata.service.accessor.file.FileAccessor;
import org.linkdata.service.entity.file.WorkFile;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.entity.type.FileVersion;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RdfFileCreatingTesting {

	public void exec(String fileName) {
		RdfConverter converter = new RdfConverter();

		List<ConvertFileInformation> convFileInfoList = new ArrayList<ConvertFileInformation>();

		long workId = 450;
		String workIdStr = "rdf1s450i";
		// The Spring context is created from applicationContext.xml before the FileAccessor
		// lookups below.
		new ClassPathXmlApplicationContext("applicationContext.xml");

		// The name is passed exactly as given, with no suffix added, and the FileType and
		// FileVersion arguments select which file is returned.
		WorkFile pressReleaseUserWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.USER, FileVersion.ONE);
		WorkFile pressReleaseTurtleWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.TURTLE, FileVersion.ONE);
		WorkFile pressReleaseTurtleV2WorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.TURTLE, FileVersion.TWO);
		WorkFile pressReleaseRdfXmlWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.XML, FileVersion.ONE);
		WorkFile pressReleaseRdfXmlV2WorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.XML, FileVersion.TWO);
		WorkFile pressReleaseJsonWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.JSON, FileVersion.ONE);
		WorkFile pressReleaseJsonV2WorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.JSON, FileVersion.TWO);
		WorkFile pressReleaseHtmlWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.HTML, FileVersion.ONE);
		WorkFile pressReleaseKmlWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.KML, FileVersion.ONE);
		WorkFile pressReleaseKmlV2WorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.KML, FileVersion.TWO);
		WorkFile pressReleaseUserExcelWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.USER_EXCEL, FileVersion.ONE);
		WorkFile pressReleaseTemplateExcelWorkFile = FileAccessor.getWorkFile(workId, fileName, FileType.TEMPLATE_EXCEL, FileVersion.ONE);

		// The constructor arguments are positional: user, Turtle v1 and v2, RDF/XML v1 and v2,
		// JSON v1 and v2, HTML, KML v1 and v2, user Excel, template Excel, then the string work
		// id. Swapping two of them would send output to the wrong file.
		ConvertFileInformation pressReleaseLinkConvFileInfo = new ConvertFileInformation(fileName,
				pressReleaseUserWorkFile,
				pressReleaseTurtleWorkFile,
				pressReleaseTurtleV2WorkFile,
				pressReleaseRdfXmlWorkFile,
				pressReleaseRdfXmlV2WorkFile,
				pressReleaseJsonWorkFile,
				pressReleaseJsonV2WorkFile,
				pressReleaseHtmlWorkFile,
				pressReleaseKmlWorkFile,
				pressReleaseKmlV2WorkFile,
				pressReleaseUserExcelWorkFile,
				pressReleaseTemplateExcelWorkFile, workIdStr);
		// The converter takes a list so several files can be converted in one call, but this list
		// holds only one entry.
		convFileInfoList.add(pressReleaseLinkConvFileInfo);

		converter.convertValidatedFile(convFileInfoList);
	}

	public static void main(String[] args) {
		RdfFileCreatingTesting test = new RdfFileCreatingTesting();
		String[] fileNames = new String[] {
				"hkd_mori_hinan",
			};
			for (String fileName : fileNames) {
				test.exec(fileName);
			}
			System.out.println("FINISHED");
	        // The JVM exits with status 0 once every name has been converted.
	        System.exit(0);
	}
}
