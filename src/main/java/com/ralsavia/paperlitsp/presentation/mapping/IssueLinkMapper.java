/*
 * Converts an IssueLinkList into IssueLinkModels in index order, dropping every link that has
 * neither a title nor a link type.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import android.text.TextUtils;

import com.ralsavia.paperlitsp.model.IssueLinkModel;
import com.ralsavia.reader.model.issue.IssueLink;
import com.ralsavia.reader.model.issue.IssueLinkList;

import java.util.ArrayList;
import java.util.List;

public class IssueLinkMapper {

    public List<IssueLinkModel> mapLinks(IssueLinkList data) {

        List<IssueLinkModel> issueLinks = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            IssueLink item = data.getLink(i);

            String linkType = item.getLinkType();
            String title = item.getTitle();
            String icon = item.getIcon();
            String url = item.getUrl();
            String type = item.getType();
            // TextUtils.isEmpty treats null and "" alike. For example, a link with an empty title
            // but a non-empty link type is kept; icon, url and type are never checked.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(linkType)) {
                IssueLinkModel linkItem = new IssueLinkModel(title, linkType, icon, url, type);
                issueLinks.add(linkItem);
            }
        }
        return issueLinks;
    }

}
