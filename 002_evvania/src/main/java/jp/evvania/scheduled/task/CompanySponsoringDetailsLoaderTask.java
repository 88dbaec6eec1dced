/*
 * Refreshes company sponsoring info every day at 05:00:00 through SponsorLogic, running on
 * Spring's async executor.
 */
package jp.evvania.scheduled.task;

import jp.evvania.logic.SponsorLogic;

import org.linkdata.common.exception.LinkException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class CompanySponsoringDetailsLoaderTask {

	@Autowired
	private SponsorLogic sponsorLogic;

	@Scheduled(cron = "0 0 5 * * *")
	@Async
	public void loadCompanySponsoringDetails() {

		// A LinkException is only printed, so a failed load leaves the job scheduled for the next
		// day.
		try {
			sponsorLogic.initAndSerializeAllCompanySpnsoringInfo();
		} catch (LinkException e) {
			// just log the error and don't do anything for timer
			System.out
					.println("Error occured while trying to load company sponsoring info with the timer");
			e.printStackTrace();
		}
	}

}
