<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- City page (HomeAction.city): the tabs of the city with the entries of the chosen one, its
     sponsors (individual ones on the contributor tab) and the regions. --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<%@ include file="common/header.jspf" %>
<p>
	<a href="<s:url value="/"/>"><s:text name="citydata.city.all"/></a>
	&gt; <a href="<s:url value="/%{cityBreadcrumb.region.urlName}"/>"><s:property value="cityBreadcrumb.region.name"/></a>
	&gt; <a href="<s:url value="/%{cityBreadcrumb.prefecture.urlName}"/>"><s:property value="cityBreadcrumb.prefecture.name"/></a>
</p>
<h1><s:property value="cityDisplayName"/></h1>
<%@ include file="common/sponsor.jspf" %>
<p id="tabs">
	<s:iterator value="{'data', 'app', 'idea', 'issue', 'organization', 'event', 'grant', 'contributor'}" var="tab" status="tabStatus">
		<s:if test="!#tabStatus.first"> | </s:if>
		<s:if test="#tab == category"><strong><s:text name="%{'citydata.category.' + #tab}"/></strong></s:if>
		<s:else><a href="<s:url value="/%{prefectureName}/%{cityName}"><s:param name="category" value="#tab"/></s:url>"><s:text name="%{'citydata.category.' + #tab}"/></a></s:else>
	</s:iterator>
</p>
<s:if test="category != 'contributor'">
<p>
	<s:text name="citydata.sort.label"/>:
	<s:iterator value="category == 'event' ? {'eventDate', 'popularity', 'updateDate'} : {'popularity', 'updateDate'}" var="sortKey" status="sortStatus">
		<s:if test="!#sortStatus.first"> | </s:if>
		<s:if test="#sortKey == sortOption"><strong><s:text name="%{'citydata.sort.' + #sortKey}"/></strong></s:if>
		<s:else><a href="<s:url value="/%{prefectureName}/%{cityName}"><s:param name="category" value="category"/><s:param name="sort" value="#sortKey"/></s:url>"><s:text name="%{'citydata.sort.' + #sortKey}"/></a></s:else>
	</s:iterator>
</p>
</s:if>
<%@ include file="common/cityEntities.jspf" %>
<s:if test="category == 'contributor' && individualSponsoringDetail != null">
<div id="individualSponsors">
	<h2><s:text name="citydata.sponsor.individual"/></h2>
	<ul>
	<s:iterator value="individualSponsoringDetail">
		<li><a href="<s:property value="url"/>"><s:property value="name"/></a>: <s:property value="title"/></li>
	</s:iterator>
	</ul>
</div>
</s:if>
<%@ include file="common/statistics.jspf" %>
<%@ include file="common/regions.jspf" %>
</body>
</html>
