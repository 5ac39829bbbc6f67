/*
 * Fills a PPIssue's download details from either a locally archived record or the remote issue
 * service. It then turns the issue's asset list into data for its provider type: a folio issue
 * gets a root URL, an HTML asset and named stacks, an hpub issue gets one URL, and a pdf issue
 * gets page parts, filtered by the save pages in cached mode. The public methods change the passed
 * issue in place and return the issue the caller should use from then on.
 */
package com.ralsavia.reader.model.issue;

import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.paperlitcore.api.ApiException;
import com.ralsavia.paperlitcore.api.IssueService;
import com.ralsavia.paperlitcore.db.DatabaseManager;
import com.ralsavia.paperlitcore.domain.Asset;
import com.ralsavia.paperlitcore.domain.Issue;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.reader.model.ArchivedIssue;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.folio.HtmlAsset;
import com.ralsavia.reader.model.folio.PPIssueFolio;
import com.ralsavia.reader.util.AppPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalIssuesArchive {

	public LocalIssuesArchive() {
		
	}
	
	/**
	 * Looks the issue up in the archive by issue id and product id; a null issue gives null, and
	 * an issue with no archived match is returned unchanged.
	 */
	public PPIssue parseIssueDataFromArchive(IssueRepository issuesArchive, PPIssue issue) throws JSONException {
		Log.e("PPLocalIssuesArchive", " parseIssueDataFromArchive()");
		PPIssue updatedIssue = null;
		if (issue != null) {
			updatedIssue = issue;
			String issueUniqueId = updatedIssue.getIssueId();
			String issueProductId = updatedIssue.getProductId();
			ArchivedIssue archivedIssue = issuesArchive.findIssue(issueUniqueId, issueProductId);
			if (archivedIssue != null) {
				updatedIssue = applyIssueData(updatedIssue, archivedIssue);
			}
		}
		return updatedIssue;
	}

	/**
	 * Archive URL and provider type overwrite the issue only when present, but every other field
	 * is copied as it is, even when null. The archive URL then doubles as the HTML archive URL,
	 * which becomes the folio root.
	 */
	public PPIssue applyIssueData(PPIssue itemIssue, ArchivedIssue archiveIssue) throws JSONException {
		PPIssue updatedIssue = itemIssue;
		String archiveUrl = archiveIssue.getArchiveUrl();
		if (!TextUtils.isEmpty(archiveUrl)) {
			updatedIssue.setArchiveUrl(archiveUrl);
		}
		
		String providerType = archiveIssue.getProviderType();
		if(providerType != null){
			updatedIssue.setProviderType(providerType);
		}
		
		updatedIssue.setEditionId(archiveIssue.getEditionId());
		updatedIssue.setIssueId(archiveIssue.getIssueId());
		updatedIssue.setSavePagesRange(archiveIssue.getPagesRange());
		updatedIssue.setReaderPagesRange(archiveIssue.getPagesRange());
		updatedIssue.setVersionId(archiveIssue.getVersionId());
		updatedIssue.setPublicationDate(archiveIssue.getPublicationDate());
		updatedIssue.setSavePages(archiveIssue.getSavePages());
		updatedIssue.setVersionDate(archiveIssue.getVersionDate());
		updatedIssue.setIssueNumber(archiveIssue.getIssueNumber());
		updatedIssue.setRemoteId(archiveIssue.getRemoteId());
		updatedIssue.setDistributionType(archiveIssue.getDistributionType());
		
		return applyAssetsByType(updatedIssue, providerType, archiveIssue.getAssets(), archiveIssue.getSavePages(), archiveIssue.getArchiveUrl());
	}
	
	/**
	 * Main part is set only when exactly one part is given; with several parts it keeps its
	 * previous value, and an empty list leaves the issue with no parts.
	 */
	private void addPagesToIssue(PPIssue issue, List<IssuePart> parts) {
		// The parts filled in replace those the issue's descriptor listed.
		issue.getParts().clear();
		IssuePart part = null;
		for (int i = 0; i < parts.size(); i++) {
			part = parts.get(i);
			issue.addPart(part);
			if (i == 0 && parts.size() == 1) {
				issue.setMainPart(part);
			}
		}
	}

	/**
	 * The remote list is fetched by issue id and product id, and the issue is then found in it by
	 * product id. Fields change only when both the list and the issue are valid, otherwise the
	 * input is returned untouched.
	 */
	public PPIssue fillIssueFromServer(PPIssue issue, IssueService service, DatabaseManager databaseManager, boolean readerMode) throws IOException, ApiException {
		IssueList remoteArchive = null;
		Issue remoteIssue = null;
		
		PPIssue updatedIssue = null;
		if (issue != null) {
			updatedIssue = issue;
			String issueUniqueId = updatedIssue.getIssueId();
			String issueProductId = updatedIssue.getProductId();
			
			remoteArchive = service.getIssueList(issueUniqueId, issueProductId, readerMode);
			if (remoteArchive != null && remoteArchive.isValid()) {
				remoteIssue = remoteArchive.findIssue(issueProductId);
				if (remoteIssue != null && remoteIssue.isValid()) {
					// Must run before setIssueId below, because the database record is found by
					// the issue's old id.
					issue.setEditionId(databaseManager.getDatabase().findEdition(databaseManager.getDatabase().findIssueRecord(issue.getIssueId())).getId());
					
					issue.setIssueId(remoteIssue.getIssueId());
					issue.setProviderType(remoteIssue.getVariantType());
					
					issue.setArchiveUrl(remoteIssue.getMetadataUrl());
					issue.setSavePagesRange(remoteIssue.getString("pagesRange"));
					issue.setVersionId(remoteIssue.getString("versionId"));
					
					issue.setPublicationDate(formatDate(remoteIssue));
					
					issue.setSavePages(remoteIssue.getPreviewPages());
					issue.setVersionDate(remoteIssue.getMetadataModifiedOn());
					issue.setIssueNumber(remoteIssue.getString("issueNumber"));
					issue.setRemoteId(Integer.valueOf(remoteIssue.getUniqueId()));
					issue.setDistributionType(remoteIssue.getString("distributionType"));
					issue.setReaderPagesRange(remoteIssue.getString("pagesRange"));
					issue.setExtraData(remoteIssue.getString("extraData"));
										
					updatedIssue = applyRemoteIssue(updatedIssue, remoteIssue, service, readerMode);
				}
			}
		}
		
		return updatedIssue;
	}
	
	/**
	 * A missing publication date becomes a fixed placeholder timestamp, so the issue always gets a
	 * date string.
	 */
	private String formatDate(Issue issue) {
		Date pubDate = issue.getPublishedOn();
		return (pubDate != null 
				? AppPaths.formatDate(pubDate)
						: "1900-01-01 12:00:00");
	}
	
	/**
	 * Assets are fetched only for a real variant, meaning a type other than "none" and a variant
	 * id other than -1; otherwise the parts listed on the remote issue are used directly.
	 */
	private PPIssue applyRemoteIssue(PPIssue updatedIssue, Issue remoteIssue, IssueService service, boolean readerMode) throws IOException, ApiException {
		int remoteIssueVersionId = remoteIssue.getVariantId();
		String providerType = remoteIssue.getVariantType();
		if (!providerType.equals("none") && remoteIssueVersionId != -1) {
			updatedIssue = applyRemoteAssets(updatedIssue, remoteIssue, providerType, remoteIssueVersionId, service, readerMode);
		}
		else {
			updatedIssue =  applyPagesOnly(updatedIssue, remoteIssue);
		}
		return updatedIssue;
	}
	
	/**
	 * If the service returns no assets, the issue is returned unchanged. The metadata URL becomes
	 * the folio root, and the preview pages become the save range for pdf filtering.
	 */
	private PPIssue applyRemoteAssets(PPIssue updatedIssue, Issue remoteIssue, String providerType, int remoteIssueVersionId, IssueService service, boolean readerMode) throws IOException, ApiException {
		List<Asset> assets = service.getAssets(remoteIssue.getUniqueId(), remoteIssueVersionId, readerMode);
		if (assets != null && !assets.isEmpty()) {
			String htmlArchiveUrl = remoteIssue.getMetadataUrl();
			List<Integer> savePages = remoteIssue.getPreviewPages();
			
			updatedIssue = applyAssetsByType(updatedIssue, providerType, assets, savePages, htmlArchiveUrl);
		}
		return updatedIssue;		
	}
	
	private PPIssue applyPagesOnly(PPIssue updatedIssue, Issue remoteIssue) {
		addPagesToIssue(updatedIssue, remoteIssue.getParts());
		return updatedIssue;	
	}
	
	/**
	 * Null or empty assets change nothing. Each asset is stored as its toString form, so the JSON
	 * array holds strings rather than objects.
	 */
	private PPIssue applyAssetsByType(PPIssue updatedIssue, String providerType, List<Asset> assets, List<Integer> saveRange, String htmlArchiveUrl) {
        if(assets !=null && !assets.isEmpty()){
        	JSONArray jsonArray = new JSONArray();
            for (int i=0; i< assets.size(); i++) {
	            jsonArray.put(assets.get(i).toString());
            }
            updatedIssue.setAssetsJson(jsonArray.toString());	
	        // Cached mode is passed to buildPageRanges as its readerMode flag.
	        boolean isCachedModeOn = updatedIssue.isCachedMode();
	        
			// Unknown provider types, or none, leave the issue unchanged apart from the assets JSON.
			// Callers must use the returned issue, because "folio" replaces it with a new PPIssueFolio.
			switch(String.valueOf(providerType)) {
				case "folio": {
					updatedIssue = new PPIssueFolio(updatedIssue);
					applyFolioAssets((PPIssueFolio) updatedIssue, htmlArchiveUrl, assets);
				}
				break;
				case "hpub": {
					// With a null range every asset becomes a part, and the check above guarantees
					// at least one asset, so get(0) exists.
					List<IssuePart> hpubAsset = buildPageRanges(assets, null, isCachedModeOn); 
					updatedIssue.setHpubUrl(hpubAsset.get(0).getUrl());
				}
				break;
				case "pdf": {
					// In cached mode with a save range, only parts that contain at least one
					// listed page are kept.
					List<IssuePart> pdfAssets = buildPageRanges(assets, saveRange, isCachedModeOn); 
					addPagesToIssue(updatedIssue, pdfAssets);
				}
				break;
			}
        }
        return updatedIssue;
	}
	
	/**
	 * If several "html" assets exist, the last one wins; with none, the HTML asset is null. Stacks
	 * keep asset order in the LinkedHashMap, and a repeated name replaces the URL while keeping
	 * its first position. A missing size counts as 0.
	 */
	private void applyFolioAssets(PPIssueFolio updatedFolioIssue, String htmlArchiveUrl, List<Asset> assets) {
		int assetSizeInBytes; String assetUrl;
		HtmlAsset htmlFile = null;
		LinkedHashMap<String, String> zipFiles = new LinkedHashMap<>();
		for (int i=0; i<assets.size(); i++) {
			Asset asset = assets.get(i);
			assetUrl = asset.getString("assetUrl");
			assetSizeInBytes = asset.getInt("assetSizeInBytes", 0);
			switch (asset.getType()) {
				case "html": {
					htmlFile = new HtmlAsset(assetSizeInBytes, assetUrl);
				}
				break;
				case "stack": {
					zipFiles.put(asset.getString("assetName"), assetUrl);
				}
				break;
			}
		}
		updatedFolioIssue.setFolioRootUrl(htmlArchiveUrl);
		updatedFolioIssue.setHtmlAsset(htmlFile);
		updatedFolioIssue.setStacks(zipFiles);
	}
	
	/*
	 * Build page ranges with 0-based start pages.
	 */
	private List<IssuePart> buildPageRanges(List<Asset> assets, List<Integer> pageRange, boolean readerMode) {
		IssuePart part = null;
		Asset asset = null;
		int startPage = 0;
		final int assetsSize = assets.size();
		List<IssuePart> outRanges = new ArrayList<>();
        for (int i=0; i<assetsSize; i++) {
        	asset = assets.get(i);
            part = new IssuePart(asset.getUrl(), startPage, asset.getPageCount(), asset.getSizeInBytes());
            // The filter applies only when reader mode is on and a page range is given; otherwise
            // every asset becomes a part.
            if (readerMode && pageRange != null) {		// reader mode is on AND a page range is given
            	if (hasListedPage(startPage, part, pageRange)) {
            		outRanges.add(part);                   		 
            	}
            }
            else {					// reader mode is off OR no page range is given
                outRanges.add(part);                   		 
            }
            // Skipped parts still advance the offset, so start pages stay true to the whole issue;
            // assets of 4, 3 and 5 pages start at 0, 4 and 7.
            startPage += part.getNumberOfPages();
        }
        return outRanges;
	}
	
	/*
	 * Checks if at least one page of the passed part is
	 * listed in the saveRange.
	 */
	private boolean hasListedPage(int startPage, IssuePart part, List<Integer> saveRange) {
		boolean hasPage = false;
		// The save range is 1-based, hence i + 1; a part starting at 4 with 3 pages checks pages
		// 5, 6 and 7.
		for (int i=startPage; i<(part.getNumberOfPages() + startPage); i++) {
			if (saveRange.contains(i + 1)) {
				hasPage = true;
				break;
			}
		}
		return hasPage;
	}
}
